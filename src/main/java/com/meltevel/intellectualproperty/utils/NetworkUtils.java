/*
 * Reports whether the device has a connected network by asking ConnectivityManager for the active
 * network; every other entry point here routes to the same check.
 */
package com.meltevel.intellectualproperty.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltevel.community.common.util.Utils;

/**
 * 网络连接状态
 */
public class NetworkUtils {

    /** 当前是否有已连接的网络 */
    public static boolean isConnected(Context context) {
        // The application context is used whichever context is passed, and a missing service
        // counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which also yields false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Uses the application held by Utils when no context is at hand.
     */
    public static boolean isConnected() {
        return isConnected(Utils.getApp());
    }

    public static boolean isAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }
}
