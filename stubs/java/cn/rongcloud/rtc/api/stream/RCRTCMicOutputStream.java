/** Stand-in for the RongCloud RTC SDK (not served): the default microphone stream; it takes a configuration, and no media runs. */
package cn.rongcloud.rtc.api.stream;

public class RCRTCMicOutputStream {

    public void setAudioConfig(RCRTCAudioStreamConfig config) {
    }
}
