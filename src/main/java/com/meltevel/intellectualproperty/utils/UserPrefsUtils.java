package com.meltevel.intellectualproperty.utils;

import android.content.Context;

import com.meltevel.intellectualproperty.AppSession;

/**
 * The user's unread message count: kept in the session and shown on the launcher badge.
 */
public class UserPrefsUtils {

    public static void setCount(Context context, int count) {
        AppSession.getInstance().setCount(count);
        BadgeHelper.updateAppBadge(context, count);
    }
}
