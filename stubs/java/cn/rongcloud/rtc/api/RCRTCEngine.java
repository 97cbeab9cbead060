/** Stand-in for the RongCloud RTC SDK (not served): keeps its default streams; no media runs. */
package cn.rongcloud.rtc.api;

import android.content.Context;

import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;

public class RCRTCEngine {
    private static final RCRTCEngine instance = new RCRTCEngine();
    private final RCRTCCameraOutputStream defaultVideoStream = new RCRTCCameraOutputStream();
    private final RCRTCMicOutputStream defaultAudioStream = new RCRTCMicOutputStream();

    public static RCRTCEngine getInstance() {
        return instance;
    }

    /**
     * Empty here: the config is ignored, unlike the SDK, which sets up its engine.
     */
    public void init(Context context, RCRTCConfig config) {
    }

    public RCRTCCameraOutputStream getDefaultVideoStream() {
        return defaultVideoStream;
    }

    public RCRTCMicOutputStream getDefaultAudioStream() {
        return defaultAudioStream;
    }
}
