/*
 * Supplies one shared, stateless instance that reports the build's brand as the clock-in device's
 * address and its model as its detail.
 */
package com.meltevel.intellectualproperty.device;

import android.os.Build;

/**
 * 打卡设备的信息：address 为设备名（品牌），detail 为型号
 */
public class LocationInfo {

    private static final LocationInfo INSTANCE = new LocationInfo();

    public static LocationInfo getInstance() {
        return INSTANCE;
    }

    public String getAddress() {
        return Build.BRAND;
    }

    public String getDetail() {
        return Build.MODEL;
    }
}
