/*
 * Settings for the clock-in screen; only currentTime has a setter, so callers can replace the held
 * time while the rest stays as built.
 */
package com.meltevel.intellectualproperty.bean.attendance;

import com.meltevel.intellectualproperty.em.attendance.AttendanceClassesTypeEm;

import java.util.List;

/**
 * 打卡页配置：服务器时间、考勤组、当天班次与打卡地点
 */
public class AttendanceConfig {
    private long currentTime;
    private long groupId;
    private String groupName;
    private long employeeId;
    private long classesId;
    /**
     * Raw code kept private and exposed only as an enum through getAttendanceClassesType.
     */
    private int classesType;
    private int attendanceCount;
    private List<AttendanceAddress> addressList;
    private List<AttendanceClasses> classesList;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public long getClassesId() {
        return classesId;
    }

    /**
     * groupId above 0 means joined; an unset 0 or a negative id counts as not joined.
     */
    public boolean isJoinedGroup() {
        return groupId > 0;
    }

    public AttendanceClassesTypeEm getAttendanceClassesType() {
        // Converts on every call rather than caching the enum.
        return AttendanceClassesTypeEm.fromValue(classesType);
    }

    public int getAttendanceCount() {
        return attendanceCount;
    }

    public List<AttendanceAddress> getAddressList() {
        return addressList;
    }

    public List<AttendanceClasses> getClassesList() {
        return classesList;
    }
}
