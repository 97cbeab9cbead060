/*
 * Read-only strings for one scheduled punch; no time is parsed here, so comparing time with
 * clockTime is left to callers.
 */
package com.meltevel.intellectualproperty.bean.attendance;

/**
 * 班次中的一次打卡：名称（上班/下班）、应打卡时间与已打卡时间（未打卡为空）
 */
public class AttendanceClasses {
    private String name;
    private String time;
    private String clockTime;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getClockTime() {
        return clockTime;
    }
}
