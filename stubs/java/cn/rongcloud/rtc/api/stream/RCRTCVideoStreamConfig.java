/** Stand-in for the RongCloud RTC SDK (not served): video stream configuration. */
package cn.rongcloud.rtc.api.stream;

public class RCRTCVideoStreamConfig {

    public static class Builder {

        public static Builder create() {
            return new Builder();
        }

        public RCRTCVideoStreamConfig build() {
            return new RCRTCVideoStreamConfig();
        }
    }
}
