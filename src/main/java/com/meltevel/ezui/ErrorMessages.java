/*
 * Maps remote call error codes to user-facing Chinese messages through one static lookup; callers
 * pass the code string and show the text that comes back.
 */
package com.meltevel.ezui;

/**
 * ClassName: ErrorMessages <br/>
 * Description: 远程接口调用错误 <br/>
 *
 */
public class ErrorMessages {
    /**
     * 获取错误信息提示
     */
    public static String getErrorMessage(String exceptionMessage) {
        String result = "";
        // A string switch calls hashCode on its argument, so a null code throws
        // NullPointerException instead of reaching the default branch.
        switch (exceptionMessage) {
            case "UE004":
                result = "通道不存在";
                break;
            case "UE005":
                result = "设备不存在";
                break;
            case "UE006":
                result = "参数错误";
                break;
            case "UE007":
                result = "播放地址错误";
                break;
            case "UE101":
                result = "设备连接数过大";
                break;
            case "UE102":
                result = "设备不在线";
                break;
            case "UE103":
                result = "视频播放失败，请求连接设备超时";
                break;
            case "UE104":
                result = "视频验证码错误";
                break;
            case "UE105":
                result = "视频播放失败";
                break;
            case "UE106":
                result = "只允许指定设备操作";
                break;
            case "UE107":
                result = "设备信息异常为空";
                break;
            case "UE108":
                result = "没有查询到录像";
                break;
            case "UE110":
                result = "设备不支持的清晰度类型";
                break;
            default:
                // Any code not listed gets a generic unknown-error text with the code in
                // parentheses, e.g. UE999 gives that text ending in (UE999).
                result = "未知错误（" + exceptionMessage + "）";
                break;

        }
        return result;
    }

}
