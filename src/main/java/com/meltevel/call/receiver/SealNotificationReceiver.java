package com.meltevel.call.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meltevel.call.rtc2.RtcManager;

import io.rong.common.rlog.RLog;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {
    private static final String TAG = SealNotificationReceiver.class.getSimpleName();
    /**
     * Only ever set to true here and never reset in this class.
     */
    public static boolean needUpdate;

    /**
     * Returns true in every case, including messages that aren't calls, where nothing is opened.
     */
    private boolean handleNotification(Context context, PushNotificationMessage notificationMessage) {
        String name = notificationMessage.getObjectName();
        RLog.d(TAG, "Rong handleNotification, objectName: " + name);
        boolean isCallMessage = RtcManager.isCallMessage(name, notificationMessage.getPushData());
        if (isCallMessage) {
            String log = "SourceType: " + notificationMessage.getSourceType();

            // A local message leads to the "call" path; every other source leads to
            // "conversation".
            String conversationType = notificationMessage.getSourceType().equals(PushNotificationMessage.
                    PushSourceType.LOCAL_MESSAGE) ? "call" : "conversation";
            // Offline and admin sources count as coming from push; any other source gives "false".
            String isFromPush = (notificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType
                    .FROM_OFFLINE_MESSAGE) || notificationMessage.getSourceType().equals(PushNotificationMessage
                    .PushSourceType.FROM_ADMIN)) ? "true" : "false";
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
            builder.appendPath(conversationType).appendPath(notificationMessage.getConversationType().getName())
                    .appendQueryParameter("targetId", notificationMessage.getTargetId())
                    .appendQueryParameter("title", TextUtils.isEmpty(notificationMessage.getPushTitle()) ?
                            notificationMessage.getTargetUserName() : notificationMessage.getPushTitle())
                    .appendQueryParameter("isFromPush", isFromPush);
            intent.setData(builder.build());
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        RLog.d(TAG, "Rong onNotificationMessageArrived, Type: " + pushType + ", Name: " + pushNotificationMessage
                .getObjectName() + ", Extra: " + pushNotificationMessage.getExtra() + ", PushData: " +
                pushNotificationMessage.getPushData() + ", PushContent: " + pushNotificationMessage
                .getPushContent());
        // Logs the message and returns true.
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        RLog.d(TAG, "Rong onNotificationMessageClicked, Type: " + pushType + ", Name: " + pushNotificationMessage
                .getObjectName() + ", Extra: " + pushNotificationMessage.getExtra() + ", PushData: " +
                pushNotificationMessage.getPushData() + ", PushContent: " + pushNotificationMessage
                .getPushContent());
        return handleNotification(context, pushNotificationMessage);
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
        // Needs both the HUAWEI push type and this exact result code; other codes leave the flag
        // unchanged.
        if (pushType.equals(PushType.HUAWEI) && resultCode == 907135003L) {
            needUpdate = true;
        }
    }

}
