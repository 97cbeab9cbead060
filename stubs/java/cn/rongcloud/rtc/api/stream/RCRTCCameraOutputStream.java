/** Stand-in for the RongCloud RTC SDK (not served): the default camera stream keeps its configuration. */
package cn.rongcloud.rtc.api.stream;

public class RCRTCCameraOutputStream {
    private RCRTCVideoStreamConfig videoConfig;

    public void setVideoConfig(RCRTCVideoStreamConfig config) {
        this.videoConfig = config;
    }

    public RCRTCVideoStreamConfig getVideoConfig() {
        return videoConfig;
    }
}
