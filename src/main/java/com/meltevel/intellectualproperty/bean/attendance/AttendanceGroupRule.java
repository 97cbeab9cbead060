/*
 * Read-only holder for an attendance group's rule: a list of clock-in addresses, plus two text
 * descriptions, one of the working-hours rule and one of lateness.
 */
package com.meltevel.intellectualproperty.bean.attendance;

import java.util.List;

/**
 * 考勤组规则：打卡地点、上下班规则与迟到规则的说明
 */
public class AttendanceGroupRule {
    private List<AttendanceAddress> addressList;
    private String ruleStr;
    private String lateStr;

    public List<AttendanceAddress> getAddressList() {
        return addressList;
    }

    public String getRuleStr() {
        return ruleStr;
    }

    public String getLateStr() {
        return lateStr;
    }
}
