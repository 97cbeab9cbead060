/*
 * Holds one point on a patrol route: its place in the route, its sign-in state and its sign-in
 * time. isSigned and getSignTimeStr derive views from the stored fields.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import com.meltevel.intellectualproperty.utils.DateUtil;

import java.io.Serializable;

/**
 * 巡更任务的路线点：按顺序排列的巡更点，签到后带签到记录（logId）。
 */
public class PatrolMgRecordPath implements Serializable {

    private long logId;
    private int pointId;
    private String pointName;
    /**
     * Position of the point along the route; the class itself does no ordering on it.
     */
    private int sort;
    /**
     * 0 未签到，1 已签到
     */
    private int state;
    /**
     * Display text for the state. It is set separately and is not derived from state here.
     */
    private String stateText;
    private String pmuName;
    /**
     * 签到时间（秒）
     */
    private long signTime;

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Only state 1 counts as signed; 0 and any other value give false.
     */
    public boolean isSigned() {
        return state == 1;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getPmuName() {
        return pmuName;
    }

    public void setPmuName(String pmuName) {
        this.pmuName = pmuName;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    /**
     * A signTime of 0 or less yields an empty string, so an unsigned point shows nothing. A
     * positive number of seconds goes to DateUtil.formatDateTime.
     */
    public String getSignTimeStr() {
        return signTime > 0 ? DateUtil.formatDateTime(signTime) : "";
    }
}
