/*
 * Holds one sign-in or patrol entry for a person as plain fields, with helpers that turn the
 * stored codes into booleans and the time into text. Only the normal (2) and abnormal (3) status
 * codes are defined here, with the same values as PatrolRecord's. isOffline turns the integer flag
 * into a boolean.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import com.meltevel.intellectualproperty.utils.DateUtil;

import java.io.Serializable;

/**
 * 签到及巡逻记录实体
 */
public class PatrolSignRecord implements Serializable {
    /**
     * A state of 0, which is the default, or any other value outside these two, makes both
     * isNormal and isAbNormal return false.
     */
    public final static int STATE_NORMAL = 2;
    public final static int STATE_ABNORMAL = 3;

    private long createDate;
    private int id;
    private int isOffline;
    private String pmuName;
    private long pmuid;
    private int state;
    private String stateText;
    private int type;

    public long getCreateDate() {
        return createDate;
    }

    /**
     * Uses the same DateUtil.formatDateTime as PatrolRecord, so createDate must be in the unit
     * that helper expects.
     */
    public String getCreateTimeStr() {
        return DateUtil.formatDateTime(createDate);
    }

    public int getId() {
        return id;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public String getPmuName() {
        return pmuName;
    }

    public long getPmuid() {
        return pmuid;
    }

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }

    public int getType() {
        return type;
    }

    public boolean isAbNormal() {
        return state == STATE_ABNORMAL;
    }

    public boolean isNormal() {
        return state == STATE_NORMAL;
    }

    /**
     * True only for exactly 1. Both 0, the default, and any other value return false.
     */
    public boolean isOffline() {
        return isOffline == 1;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    public void setPmuName(String pmuName) {
        this.pmuName = pmuName;
    }

    public void setPmuid(long pmuid) {
        this.pmuid = pmuid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public void setType(int type) {
        this.type = type;
    }
}
