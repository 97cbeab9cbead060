/*
 * Month of attendance data; buildRecordMap must run before getRecordMap is used, since the map is
 * null until then.
 */
package com.meltevel.intellectualproperty.bean.attendance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个月的考勤：每天的记录与出勤、迟到、请假汇总
 */
public class AttendanceCalendar {
    private List<AttendanceCalendarRecord> recordList;
    private String dutyStr;
    private String lateStr;
    private String leaveStr;
    /**
     * Transient, so serializers that honour the modifier skip it; only buildRecordMap fills it.
     */
    private transient Map<String, AttendanceCalendarRecord> recordMap;

    /**
     * 按日期（yyyy-MM-dd）建立记录索引
     */
    public void buildRecordMap() {
        recordMap = new HashMap<>();
        for (AttendanceCalendarRecord record : getRecordList()) {
            if (record.getDate() != null) {
                // A repeated date keeps the last record in the list; records with a null date
                // never enter the map.
                recordMap.put(record.getDate(), record);
            }
        }
    }

    public Map<String, AttendanceCalendarRecord> getRecordMap() {
        return recordMap;
    }

    public List<AttendanceCalendarRecord> getRecordList() {
        // Never returns null: a missing list becomes an empty one, so buildRecordMap on no data
        // gives an empty map.
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        return recordList;
    }

    public String getDutyStr() {
        return dutyStr;
    }

    public String getLateStr() {
        return lateStr;
    }

    public String getLeaveStr() {
        return leaveStr;
    }
}
