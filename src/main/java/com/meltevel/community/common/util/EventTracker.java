/*
 * Thin wrapper over android.util.Log under one tag: debug for log, error for logError, info for
 * track and show.
 */
package com.meltevel.community.common.util;

import android.util.Log;

/**
 * 日志与事件记录
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf logs a null message as the text null, so Log never receives null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void track(String event) {
        Log.i(TAG, "track: " + event);
    }

    public static void show(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
