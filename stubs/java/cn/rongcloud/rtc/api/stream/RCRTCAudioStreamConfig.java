/** Stand-in for the RongCloud RTC SDK (not served): audio stream configuration. */
package cn.rongcloud.rtc.api.stream;

public class RCRTCAudioStreamConfig {

    public static class Builder {

        public static Builder create() {
            return new Builder();
        }

        public RCRTCAudioStreamConfig build() {
            return new RCRTCAudioStreamConfig();
        }
    }
}
