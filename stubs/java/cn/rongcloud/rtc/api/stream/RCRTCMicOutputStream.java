/** Stand-in for the RongCloud RTC SDK (not served): the default microphone stream keeps its configuration. */
package cn.rongcloud.rtc.api.stream;

public class RCRTCMicOutputStream {
    private RCRTCAudioStreamConfig audioConfig;

    public void setAudioConfig(RCRTCAudioStreamConfig config) {
        this.audioConfig = config;
    }

    public RCRTCAudioStreamConfig getAudioConfig() {
        return audioConfig;
    }
}
