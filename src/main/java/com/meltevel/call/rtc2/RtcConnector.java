/*
 * Static entry points that set up the Rong IM client, connect it and tear it down, telling
 * InternalModuleManager about each stage. init must run before connect. After a successful IM
 * connection, connect configures the RTC engine, video and audio from the caller's builders or
 * from RtcManager defaults, then notifies the module manager and finally the listener. disconnect
 * can first settle a pending call, then either disconnects or logs out depending on enablePush.
 */
package com.meltevel.call.rtc2;

import android.app.Application;
import android.content.Context;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.stream.RCRTCAudioStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;

import com.meltevel.call.call.InternalModuleManager;
import com.meltevel.call.rtc2.callback.ConnectListener;
import com.meltevel.call.rtc2.constant.SendHandleMessageStatus;
import com.meltevel.call.rtc2.message.MessageCommon;

import io.rong.common.rlog.RLog;
import io.rong.imlib.RongIMClient;

public class RtcConnector {
    public static final void init(Application application, String appKey, boolean debug, boolean enablePush) {
        RongIMClient.init(application, appKey, enablePush);
        try {
            // A failed registration is only printed, and initialization continues.
            RongIMClient.registerMessageType(MessageCommon.getMessageContentClassList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RtcManager.getInstance().initialize();
        // Reaches the CallModule only if InternalModuleManager.init ran earlier.
        InternalModuleManager.getInstance().onInitialized(appKey);
        // Set last, so anything logged during the steps above uses the earlier flag value.
        RtcLogger.debugEnabled = debug;
    }

    public static void connect(final Context context, String token, RCRTCConfig.Builder rtcConfigBuilder, final RCRTCVideoStreamConfig.Builder videoBuilder, final RCRTCAudioStreamConfig.Builder audioBuilder, final ConnectListener listener) {
        // 15 is the time limit handed to the client's connect call.
        RongIMClient.connect(token, 15, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // Each of the three settings is chosen independently: a null builder falls back to
                // the matching RtcManager default.
                if (rtcConfigBuilder != null) {
                    RCRTCEngine.getInstance().init(context, rtcConfigBuilder.build());
                } else {
                    RtcManager.getInstance().initDefaultRtcConfig(context);
                }

                if (videoBuilder != null) {
                    RCRTCEngine.getInstance().getDefaultVideoStream().setVideoConfig(videoBuilder.build());
                } else {
                    RtcManager.getInstance().initDefaultVideoConfig(context);
                }

                if (audioBuilder != null) {
                    RCRTCEngine.getInstance().getDefaultAudioStream().setAudioConfig(audioBuilder.build());
                } else {
                    RtcManager.getInstance().initDefaultAudioConfig(context);
                }

                // Runs after the engine and streams are configured, so activity callbacks
                // registered here meet a ready engine; the listener hears of success only
                // afterwards.
                InternalModuleManager.getInstance().onConnected(token);
                listener.onSuccess(s);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                // An incorrect token gets its own callback; every other error code is passed
                // through unchanged.
                if (connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    listener.onTokenIncorrect();
                } else {
                    listener.onConnectError(connectionErrorCode);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });
    }

    /**
     * Passing null for all three builders makes connect use the RtcManager defaults for engine,
     * video and audio.
     */
    public static void connectWithDefaults(Context context, String token, ConnectListener listener) {
        connect(context, token, null, null, null, listener);
    }

    public static void disconnect(boolean enablePush, boolean checkCalled) {
        // Any exception while settling the call is logged, so the client still disconnects below.
        try {
            RLog.i("TenetRTCAs", "disconnect enablePush: " + enablePush + ", checkCalled: " + checkCalled);
            // Finish a pending call before leaving: hang up when in a call, otherwise reject.
            if (checkCalled && !RtcManager.getInstance().isIdle()) {
                if (RtcManager.getInstance().isInCall()) {
                    RtcManager.getInstance().sendHandleMessage(SendHandleMessageStatus.HangUp);
                } else {
                    RtcManager.getInstance().sendHandleMessage(SendHandleMessageStatus.Reject);
                }
            }
        } catch (Exception e) {
            RLog.e("TenetRTCAs", e.getMessage());
        }

        // enablePush chooses disconnect when true and logout when false.
        if (enablePush) {
            RongIMClient.getInstance().disconnect();
        } else {
            RongIMClient.getInstance().logout();
        }
        // Tells the module manager last, which stops the per-resume call checks.
        InternalModuleManager.getInstance().onDisconnected();
    }
}
