/*
 * Reads the device's ANDROID_ID from secure settings, using the application context that Utils
 * holds.
 */
package com.meltevel.intellectualproperty.device;

import android.provider.Settings;

import com.meltevel.community.common.util.Utils;

/**
 * 本机标识
 */
public class DeviceUtil {

    /**
     * 系统的 ANDROID_ID；取不到时为 null
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
