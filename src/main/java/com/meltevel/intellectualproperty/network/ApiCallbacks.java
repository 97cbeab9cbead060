package com.meltevel.intellectualproperty.network;

/**
 * 接口回调
 */
public class ApiCallbacks {

    public interface RequestCallback {
        void onStart();

        /**
         * @param response 返回的 data（JSON 或文本）
         */
        void onComplete(String response);

        /**
         * @param code 服务器 statusCode，网络错误为 "-1"
         */
        void onError(String code, String msg);
    }
}
