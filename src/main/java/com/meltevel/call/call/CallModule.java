package com.meltevel.call.call;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.meltevel.call.rtc2.RtcLogger;
import com.meltevel.call.rtc2.RtcManager;
import com.meltevel.call.rtc2.bean.CallInfo;
import com.meltevel.call.rtc2.callback.CallStateListener;
import com.meltevel.call.rtc2.callback.MessageInterceptor;
import com.meltevel.call.util.CallNotification;
import com.meltevel.community.common.util.AppInfoUtils;

import io.rong.imkit.manager.IExternalModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utils.NotificationUtil;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class CallModule implements IExternalModule {

    /**
     * Static, so every instance clears the same id in onViewCreated.
     */
    private static int notificationId = 3000;
    private Context context;
    /**
     * True between onViewCreated and markCallHidden; starts false, so the first resume check can
     * open the call screen.
     */
    private boolean callVisible;
    private String mobile;

    @Override
    public void onInitialized(String s) {
        // Only onCallReceived and onKickedOffline react; the updated and handled callbacks do
        // nothing.
        RtcManager.getInstance().setCallStateListener(new CallStateListener() {
            @Override
            public void onCallUpdated(CallInfo callInfo) {

            }

            @Override
            public void onCallHandled(CallInfo callInfo, String s, boolean b) {

            }

            @Override
            public void onCallReceived(CallInfo callInfo, String userId) {
                RtcLogger.log(RtcManager.class.getSimpleName(), "callInfo data\uff1a" + (callInfo != null ? callInfo.toString() : "null"));
                // A null call is logged as "null" above and then ignored, so no screen or
                // notification appears.
                if (callInfo == null) {
                    return;
                }
                // Below Android O the call screen is opened directly, whether or not the app is in
                // the foreground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Outside the foreground the call is announced by a notification.
                    if (AppInfoUtils.isAppForeground()) {
                        startCallActivity(context);
                    } else {
                        CallNotification notification = new CallNotification(context);
                        // The two names are joined with no separator, e.g. "A" and "B" give the
                        // title "AB".
                        notification.setTitle(callInfo.getPunitName() + callInfo.getUnitName());
                        notification.show();
                    }
                } else {
                    startCallActivity(context);
                }
            }

            @Override
            public void onKickedOffline() {
                // Announces the kick as a broadcast, leaving the reaction to whatever registers
                // for that action.
                context.sendBroadcast(new Intent("com.meltevel.intellectualproperty.action.USER_KICKED_OFFLINE"));
            }
        });
    }

    @Override
    public void onConnected(String s) {
        MessageInterceptor interceptor = new MessageInterceptor() {
            @Override
            public boolean intercept(Message message, int left) {
                // Nothing is intercepted.
                return false;
            }
        };
        RtcManager.getInstance().setMessageInterceptor(interceptor);
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onViewCreated() {
        callVisible = true;
        // Removes any notification posted under notificationId once the call view exists.
        NotificationUtil.clearNotification(context, notificationId);
    }

    @Override
    public List<IPluginModule> getPlugins(Conversation.ConversationType conversationType) {
        // A new empty list on each call, so this module adds no plugins to any conversation type.
        return new ArrayList<IPluginModule>();
    }

    private void startCallActivity(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        builder.appendPath("call").appendQueryParameter("isFromPush", "false");
        // mobile is whatever setMobile last stored and is null if it was never set.
        intent.putExtra("mobile", mobile);
        intent.setData(builder.build());
        // Limits intent resolution to this app's own activities.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public void checkCallStatus() {
        boolean isConnected = RtcManager.getInstance().isConnected();
        boolean isCallIn = RtcManager.getInstance().isCallIn();
        RtcLogger.log(RtcManager.class.getSimpleName(), "checkCallStatus [ isConnected: " + isConnected + ", isCallIn: " + isCallIn + ", callVisible: " + callVisible + " ]");
        // All three must hold, e.g. connected and a call coming in with the call view not shown
        // opens the screen; a showing view blocks it.
        if (isConnected && isCallIn && !callVisible) {
            startCallActivity(this.context);
        }
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void markCallHidden() {
        callVisible = false;
    }

    public String getMobile(){
        return mobile;
    }
}
