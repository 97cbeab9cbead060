/*
 * Static holder for the playback app key and access token. init stores the key and setAccessToken
 * stores the token. The getters are package-private, so only classes in com.meltevel.ezui can read
 * the values, and they return null until set.
 */
package com.meltevel.ezui;

import android.app.Application;

/**
 * 萤石云播放配置
 */
public class EZUIConfig {

    private static String appKey;
    private static String accessToken;

    public static void init(Application app, String key) {
        appKey = key;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    static String getAppKey() {
        return appKey;
    }

    static String getAccessToken() {
        return accessToken;
    }
}
