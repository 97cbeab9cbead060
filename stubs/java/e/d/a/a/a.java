/** Stand-in for the OPPO/Heytap push SDK (not served), under its obfuscated name: init, isSupportPush, requestNotificationPermission. */
package e.d.a.a;

import android.content.Context;

public class a {
    private static boolean supportPush;
    private static boolean notificationPermissionRequested;

    /** init(context, needLog) */
    public static void a(Context context, boolean needLog) {
    }

    /** isSupportPush(): false unless a test says this is an OPPO-push device. */
    public static boolean b() {
        return supportPush;
    }

    /** requestNotificationPermission() */
    public static void e() {
        notificationPermissionRequested = true;
    }

    /** Test hook: whether this device has OPPO push. */
    public static void setSupportPush(boolean support) {
        supportPush = support;
    }

    public static boolean isNotificationPermissionRequested() {
        return notificationPermissionRequested;
    }
}
