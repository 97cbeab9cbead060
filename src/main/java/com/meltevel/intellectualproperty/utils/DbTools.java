package com.meltevel.intellectualproperty.utils;

import com.tencent.mmkv.MMKV;

/**
 * Small key-value cache of server replies (e.g. "accountConfig"), emptied on logout, on the login
 * screen and when the user table has to be created anew.
 */
public class DbTools {

    private static MMKV store() {
        return MMKV.mmkvWithID("DB_TOOLS", MMKV.SINGLE_PROCESS_MODE);
    }

    public static boolean contains(String key) {
        return store().contains(key);
    }

    public static Object get(String key, Object defValue) {
        Object value = store().getString(key, null);
        return value != null ? value : defValue;
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
    }

    public static void clearAll() {
        store().clear();
    }

    public static void reset() {
        clearAll();
    }

    public static void onUserTableMissing() {
        clearAll();
    }
}
