/*
 * One day's attendance, with helpers that read the status code and split the date text into
 * numbers.
 */
package com.meltevel.intellectualproperty.bean.attendance;

import java.util.List;

/**
 * 一天的考勤：日期 yyyy-MM-dd、当天名称、规则、出勤状态与打卡记录。
 * status：0 无状态，1 正常，2 异常
 */
public class AttendanceCalendarRecord {
    private String date;
    private String name;
    private String rule;
    private int status;
    private boolean rest;
    private String dutyStateStr;
    private List<AttendanceCalendarLog> logList;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getRule() {
        return rule;
    }

    /**
     * True for any positive code, so 2 is valid though not normal; 0 and negatives are not.
     */
    public boolean isStatusValid() {
        return status > 0;
    }

    public boolean isNormal() {
        return status == 1;
    }

    public boolean isRest() {
        return rest;
    }

    public String getDutyStateStr() {
        return dutyStateStr;
    }

    public List<AttendanceCalendarLog> getLogList() {
        return logList;
    }

    /**
     * Boxed results: each is null when the date is missing or malformed, so unboxing without a
     * check can throw NullPointerException.
     */
    public Integer getYearOfDate() {
        return datePart(0);
    }

    /**
     * 1 到 12
     */
    public Integer getMonthOfDate() {
        return datePart(1);
    }

    public Integer getDayOfDate() {
        return datePart(2);
    }

    private Integer datePart(int index) {
        if (date == null) return null;
        // Only a split into exactly three parts is used, which keeps the indexes 0 to 2 in range;
        // anything else returns null.
        String[] parts = date.split("-");
        if (parts.length != 3) return null;
        try {
            // Leading zeros are fine: a month part "03" becomes 3.
            return Integer.valueOf(parts[index]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 一次打卡：时间 HH:mm、班次名称与地点
     */
    public static class AttendanceCalendarLog {
        /**
         * Kept as HH:mm text; nothing here parses it.
         */
        private String time;
        private String name;
        private String addr;

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getAddr() {
            return addr;
        }
    }
}
