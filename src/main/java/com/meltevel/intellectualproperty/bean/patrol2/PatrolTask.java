/*
 * A patrol task as received: the plan, head and executors, planned and actual times, point counts,
 * and the current user's rights on the task. The int state drives isPending, while stateText
 * carries the server's own wording for display. Serializable, so one task can be put whole into an
 * Intent or Bundle.
 */
package com.meltevel.intellectualproperty.bean.patrol2;

import java.io.Serializable;

/**
 * 巡更任务（巡更记录）
 */
public class PatrolTask implements Serializable {

    private int id;
    /**
     * 巡更类型，与 PatrolMgTypeEm 的 value 对应
     */
    private int type;
    /**
     * 1 待开始，2 进行中，3 已完成，4 已关闭
     */
    private int state;
    /**
     * Display wording for state. isPending reads the int state, never this text, so the two can
     * disagree without affecting logic.
     */
    private String stateText;
    private String planName;
    /**
     * 负责人
     */
    private String headName;
    /**
     * Numeric uid of the same person whose display name is in headName.
     */
    private int headUid;
    private String labelName;
    /**
     * 执行人
     */
    private String pmuNames;
    /**
     * Held as plain text; nothing here parses it.
     */
    private String period;
    /**
     * 计划时间
     */
    private String planTimeStr;
    /**
     * 实际时间
     */
    private String realTimeStr;
    /**
     * sortType and signFlag are opaque strings; no method in this class reads them.
     */
    private String sortType;
    private String signFlag;
    /**
     * 巡更点总数
     */
    private int totalCount;
    /**
     * Counts of unchecked, checked and error points, stored as sent with no cross-check against
     * totalCount.
     */
    private int uncheckCount;
    private int checkCount;
    private int errorCount;
    /**
     * 自定义任务（无计划）
     */
    private boolean customTask;
    /**
     * 当前用户可管理全部任务
     */
    private boolean allAuth;
    /**
     * 当前用户是该任务的负责人
     */
    private boolean admin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public int getHeadUid() {
        return headUid;
    }

    public void setHeadUid(int headUid) {
        this.headUid = headUid;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getPmuNames() {
        return pmuNames;
    }

    public void setPmuNames(String pmuNames) {
        this.pmuNames = pmuNames;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPlanTimeStr() {
        return planTimeStr;
    }

    public void setPlanTimeStr(String planTimeStr) {
        this.planTimeStr = planTimeStr;
    }

    public String getRealTimeStr() {
        return realTimeStr;
    }

    public void setRealTimeStr(String realTimeStr) {
        this.realTimeStr = realTimeStr;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUncheckCount() {
        return uncheckCount;
    }

    public void setUncheckCount(int uncheckCount) {
        this.uncheckCount = uncheckCount;
    }

    public int getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(int checkCount) {
        this.checkCount = checkCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public boolean isCustomTask() {
        return customTask;
    }

    public void setCustomTask(boolean customTask) {
        this.customTask = customTask;
    }

    /**
     * allAuth and admin are separate flags. A user may manage every task without heading this one,
     * or head this one without the global right.
     */
    public boolean isAllAuth() {
        return allAuth;
    }

    public void setAllAuth(boolean allAuth) {
        this.allAuth = allAuth;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * 待开始
     */
    public boolean isPending() {
        // True only for state 1. States 2 to 4 (in progress, done, closed) and any other value,
        // including 0 when absent, give false.
        return state == 1;
    }
}
