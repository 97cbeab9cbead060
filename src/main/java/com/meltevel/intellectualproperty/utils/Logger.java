package com.meltevel.intellectualproperty.utils;

import android.util.Log;

/**
 * Debug log of the app under one tag.
 */
public class Logger {

    private static final String TAG = "IP";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
