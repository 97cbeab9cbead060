/*
 * Read-only place for clocking in: only getters exist, and range is whole metres, so 200 allows
 * clocking anywhere within 200 m of the given coordinates.
 */
package com.meltevel.intellectualproperty.bean.attendance;

import java.io.Serializable;

/**
 * 打卡地点：名称、百度坐标（bd09ll）与有效范围（米）
 */
public class AttendanceAddress implements Serializable {
    private String name;
    private double latitude;
    private double longitude;
    private int range;

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRange() {
        return range;
    }
}
