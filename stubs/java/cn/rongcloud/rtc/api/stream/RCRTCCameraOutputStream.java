/** Stand-in for the RongCloud RTC SDK (not served): the default camera stream; it takes a configuration, and no media runs. */
package cn.rongcloud.rtc.api.stream;

public class RCRTCCameraOutputStream {

    public void setVideoConfig(RCRTCVideoStreamConfig config) {
    }
}
