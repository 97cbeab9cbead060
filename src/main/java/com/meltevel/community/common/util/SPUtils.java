/*
 * Lazily created singleton over the private SharedPreferences file named spUtils, opened through
 * Utils.getApp(); it only offers integer reads.
 */
package com.meltevel.community.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读取
 */
public class SPUtils {

    private static SPUtils instance;
    private final SharedPreferences preferences;

    private SPUtils() {
        preferences = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling this at the same time on first use cannot create
     * two instances.
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null)
            instance = new SPUtils();
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
