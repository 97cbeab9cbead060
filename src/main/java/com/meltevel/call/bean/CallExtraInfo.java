/*
 * Plain bean for the camera list attached to an incoming call, read by CallActivity. Each VsMode
 * pairs a mode string with a ModeParam. VsModeTypeEnum.fromMode maps the string, and the resulting
 * type decides whether appKey, accessToken, sn and channelNo feed the EZUI player or webUrl loads
 * in the web view.
 */
package com.meltevel.call.bean;

import java.util.List;

/**
 * 来电附带信息：可切换的监控摄像机
 */
public class CallExtraInfo {

    /**
     * Stored by reference and null until set.
     */
    private List<VsMode> vsParams;

    public List<VsMode> getVsParams() {
        return vsParams;
    }

    public void setVsParams(List<VsMode> vsParams) {
        this.vsParams = vsParams;
    }

    /**
     * 摄像机播放方式，mode 见 VsModeTypeEnum
     */
    public static class VsMode {
        /**
         * CallActivity passes this to VsModeTypeEnum.fromMode to choose EZUI, RongYun or the web
         * view.
         */
        private String mode;
        private ModeParam params;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public ModeParam getParams() {
            return params;
        }

        public void setParams(ModeParam params) {
            this.params = params;
        }
    }

    /**
     * Holds the fields for both player kinds; only those of the chosen mode are read.
     */
    public static class ModeParam {
        //摄像机名称
        private String dname;
        //序列号
        private String sn;
        //萤石云摄像机的 appKey、accessToken 与通道号
        private String appKey;
        private String accessToken;
        /**
         * Defaults to 0 when unset, and is passed with sn to EzUrls.buildLiveUrl.
         */
        private int channelNo;
        //其他摄像机的网页播放地址
        private String webUrl;

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }
}
