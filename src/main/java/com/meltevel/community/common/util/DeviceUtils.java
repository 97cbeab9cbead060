/*
 * Reports the device maker from Build and whether it contains one of five maker names.
 */
package com.meltevel.community.common.util;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 是否为带厂商推送通道的定制系统（小米、华为/荣耀、OPPO、vivo）
     */
    public static boolean isOemRom() {
        // Lower-casing makes the substring checks case-insensitive, and a null maker counts as no
        // match.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("xiaomi") || manufacturer.contains("huawei") || manufacturer.contains("honor")
                || manufacturer.contains("oppo") || manufacturer.contains("vivo");
    }
}
