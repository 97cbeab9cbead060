/*
 * List-row model for one article, a getter/setter bean with no logic: nothing validates the
 * display strings or ties them to the numeric status fields. It carries the same status fields as
 * ArticleBaseInfoBean plus an id, with the phone stored as mobile rather than regMobile.
 */
package com.meltevel.intellectualproperty.bean;

/**
 * A row of the article list; handlingDate in seconds.
 */
public class Article {
    /**
     * Only this row model carries an id; the base-info bean has none.
     */
    private int id;
    private String regName;
    private String mobile;
    private String unitName;
    private String burName;
    private String ptypeStr;
    /**
     * Seconds, so multiply by 1000 before building a java.util.Date: 86400 becomes 86400000 ms,
     * one day after the epoch.
     */
    private long handlingDate;
    private String checkResultStr;
    /**
     * Ints read as 0 when the field was never set.
     */
    private int curNode;
    private int curCheckResult;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getBurName() {
        return burName;
    }

    public void setBurName(String burName) {
        this.burName = burName;
    }

    public String getPtypeStr() {
        return ptypeStr;
    }

    public void setPtypeStr(String ptypeStr) {
        this.ptypeStr = ptypeStr;
    }

    public long getHandlingDate() {
        return handlingDate;
    }

    public void setHandlingDate(long handlingDate) {
        this.handlingDate = handlingDate;
    }

    public String getCheckResultStr() {
        return checkResultStr;
    }

    public void setCheckResultStr(String checkResultStr) {
        this.checkResultStr = checkResultStr;
    }

    public int getCurNode() {
        return curNode;
    }

    public void setCurNode(int curNode) {
        this.curNode = curNode;
    }

    public int getCurCheckResult() {
        return curCheckResult;
    }

    public void setCurCheckResult(int curCheckResult) {
        this.curCheckResult = curCheckResult;
    }
}
