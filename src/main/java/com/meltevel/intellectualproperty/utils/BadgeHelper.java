package com.meltevel.intellectualproperty.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Unread count on the launcher icon. Only Huawei/Honor launchers take a number directly; other
 * launchers draw their badge from the notifications.
 */
public class BadgeHelper {

    private static final Uri HUAWEI_BADGE = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    public static void updateAppBadge(Context context, int count) {
        if (!AppHelper.isHuaweiDevice()) return;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) return;
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launch.getComponent().getClassName());
        extra.putInt("badgenumber", count);
        try {
            context.getContentResolver().call(HUAWEI_BADGE, "change_badge", null, extra);
        } catch (Exception e) {
            // A third-party launcher on the device has no badge provider.
            Logger.log("badge: " + e.getMessage());
        }
    }
}
