/** Stand-in for the OPPO/Heytap push SDK (not served), under its obfuscated name: init, isSupportPush, requestNotificationPermission. */
package e.d.a.a;

import android.content.Context;

public class a {
    private static boolean notificationPermissionRequested;

    /** init(context, needLog) */
    public static void a(Context context, boolean needLog) {
    }

    /** isSupportPush(): there is no OPPO push service here. */
    public static boolean b() {
        return false;
    }

    /** requestNotificationPermission() */
    public static void e() {
        notificationPermissionRequested = true;
    }

    public static boolean isNotificationPermissionRequested() {
        return notificationPermissionRequested;
    }
}
