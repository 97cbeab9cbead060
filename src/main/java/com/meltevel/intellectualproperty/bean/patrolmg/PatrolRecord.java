/*
 * Holds one patrol record as plain fields with getters and setters: plan and person names, start
 * and end times, pictures, a remark, a status, and nested lists of checked items and log entries.
 * The status codes 0 to 3 are defined once here and tested by the is-predicates of both the record
 * and its nested item type, so both use one code scale. The two long time fields become display
 * text through DateUtil.formatDateTime, and every other getter returns the stored value. The
 * record and both nested types implement Serializable, so the lists set into a record must be
 * serializable too for a whole record to be written out.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import com.meltevel.intellectualproperty.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

public class PatrolRecord implements Serializable {
    /**
     * Status codes shared by the record and PatrolMgRecordItem. 0 is also Java's default for an
     * int field, so a record whose state was never set reports isUnknown as true.
     */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_NO_CHECK = 1;
    public static final int STATE_NORMAL = 2;
    public static final int STATE_ABNORMAL = 3;

    private String clockNames;
    /**
     * createDate and endDate are passed unchanged to DateUtil.formatDateTime, so they must be in
     * the unit that helper expects.
     */
    private long createDate;
    /**
     * Follows the same unit rule as createDate, since getEndTimeStr passes it to the same
     * formatter.
     */
    private long endDate;
    private String headName;
    /**
     * Null until a list is set. The getter returns the stored list itself, not a copy, so a caller
     * that changes it changes the record.
     */
    private List<PatrolMgRecordItem> itemList;
    private List<PatrolMgRecordLog> logList;
    private List<String> pics;
    private String planName;
    private String pmuName;
    private String pmuNames;
    private String remark;
    /**
     * Holds one of the STATE_ codes. A value outside 0 to 3 makes all four is-predicates return
     * false.
     */
    private int state;
    /**
     * Kept apart from state, and nothing here derives one from the other, so the two can disagree
     * if only one is set.
     */
    private String stateText;

    public String getClockNames() {
        return clockNames;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * 创建时间
     */
    public String getCreateTimeStr() {
        // Seconds, like PropertyFeeChargeDetail's dates; DateUtil.formatDateTime multiplies them by
        // 1000.
        return DateUtil.formatDateTime(createDate);
    }

    public long getEndDate() {
        return endDate;
    }

    /**
     * Works like getCreateTimeStr. An endDate of 0 is still passed to the formatter rather than
     * treated as unset, unlike PropertyFeeChargeDetail.getDateStr.
     */
    public String getEndTimeStr() {
        return DateUtil.formatDateTime(endDate);
    }

    public String getHeadName() {
        return headName;
    }

    public List<PatrolMgRecordItem> getItemList() {
        return itemList;
    }

    public List<PatrolMgRecordLog> getLogList() {
        return logList;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPmuName() {
        return pmuName;
    }

    public String getPmuNames() {
        return pmuNames;
    }

    public String getRemark() {
        return remark;
    }

    public int getState() {
        return state;
    }

    /**
     * Each predicate compares state with a single constant, so at most one of the four is true for
     * any value.
     */
    public boolean isAbNormal() {
        return state == STATE_ABNORMAL;
    }

    public boolean isNoCheck() {
        return state == STATE_NO_CHECK;
    }

    public boolean isNormal() {
        return state == STATE_NORMAL;
    }

    public boolean isUnknown() {
        return state == STATE_UNKNOWN;
    }

    public String getStateText() {
        return stateText;
    }

    public void setClockNames(String clockNames) {
        this.clockNames = clockNames;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public void setItemList(List<PatrolMgRecordItem> itemList) {
        this.itemList = itemList;
    }

    public void setLogList(List<PatrolMgRecordLog> logList) {
        this.logList = logList;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPmuName(String pmuName) {
        this.pmuName = pmuName;
    }

    public void setPmuNames(String pmuNames) {
        this.pmuNames = pmuNames;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Setters store values as given with no checks, so state may hold any int and the lists may be
     * null.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    /**
     * One checked item of a record. Its is-predicates reuse the outer class's STATE_ codes, so an
     * item's state numbers mean the same as the record's. showType and textValue are only stored
     * and returned.
     */
    public static class PatrolMgRecordItem implements Serializable {
        private String checkItem;
        private String name;
        private int showType;
        private int state;
        private String stateText;
        private String textValue;

        public String getCheckItem() {
            return checkItem;
        }

        public String getName() {
            return name;
        }

        public int getShowType() {
            return showType;
        }

        public int getState() {
            return state;
        }

        public String getStateText() {
            return stateText;
        }

        public String getTextValue() {
            return textValue;
        }

        public boolean isAbNormal() {
            return state == STATE_ABNORMAL;
        }

        public boolean isNoCheck() {
            return state == STATE_NO_CHECK;
        }

        public boolean isNormal() {
            return state == STATE_NORMAL;
        }

        public boolean isUnknown() {
            return state == STATE_UNKNOWN;
        }

        public void setCheckItem(String checkItem) {
            this.checkItem = checkItem;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStateText(String stateText) {
            this.stateText = stateText;
        }

        public void setTextValue(String textValue) {
            this.textValue = textValue;
        }
    }

    /**
     * One log entry of a record. Its createDate is an int rather than a long like the record's
     * times, and there is no formatted-time getter here, so callers must convert it themselves.
     */
    public static class PatrolMgRecordLog implements Serializable {
        private int createDate;
        private int id;
        private String pmuName;
        private String stateText;

        public int getCreateDate() {
            return createDate;
        }

        public int getId() {
            return id;
        }

        public String getPmuName() {
            return pmuName;
        }

        public String getStateText() {
            return stateText;
        }

        public void setCreateDate(int createDate) {
            this.createDate = createDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPmuName(String pmuName) {
            this.pmuName = pmuName;
        }

        public void setStateText(String stateText) {
            this.stateText = stateText;
        }
    }
}
