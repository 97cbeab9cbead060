package com.meltevel.call.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.meltevel.intellectualproperty.rc.rtc.R;

/**
 * 后台来电通知，点击打开通话页面
 */
public class CallNotification {

    //与 CallModule 通话页面打开时清除的通知 id 一致
    private static final int NOTIFICATION_ID = 3000;
    /**
     * Used only on Android 8 and later.
     */
    private static final String CHANNEL_ID = "rtc_call";

    private Context context;
    private String title;

    public CallNotification(Context context) {
        this.context = context;
    }

    public CallNotification setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every show; an existing channel keeps its importance.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "来电", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("call").appendQueryParameter("isFromPush", "false").build());
        // Limits the implicit intent to activities of this app.
        intent.setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT makes a later show reuse the pending intent with the new data, and
        // FLAG_IMMUTABLE stops the receiver from changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText("邀请您进行视频通话")
                .setCategory(Notification.CATEGORY_CALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id replaces any previous call notification instead of adding another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
