/** Stand-in for the RongCloud IMKit (not served): notification helper. */
package io.rong.imkit.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {

    public static void clearNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
