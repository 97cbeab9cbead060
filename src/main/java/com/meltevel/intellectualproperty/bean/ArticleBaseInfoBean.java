/*
 * Header data for one article's detail view, a plain bean with no checks: any int is accepted for
 * curNode and curCheckResult, and the matching Str fields are set on their own, so a code and its
 * text can disagree.
 */
package com.meltevel.intellectualproperty.bean;

/**
 * Base info of an article. handlingDate in seconds; curNode: 1 household check, 2 property check, 3 release; curCheckResult: 0 pending, 1 passed, 2 refused.
 */
public class ArticleBaseInfoBean {
    private String regName;
    /**
     * Named regMobile here, unlike the mobile field of Article.
     */
    private String regMobile;
    private String unitName;
    private String burName;
    /**
     * Seconds; multiply by 1000 for milliseconds, so 60 becomes 60000.
     */
    private long handlingDate;
    private String ptypeStr;
    private String checkResultStr;
    /**
     * An unset value reads as 0, which is none of the three node codes.
     */
    private int curNode;
    /**
     * An unset value reads as 0, which the code table calls pending, so a missing result cannot be
     * told from a pending one.
     */
    private int curCheckResult;

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getRegMobile() {
        return regMobile;
    }

    public void setRegMobile(String regMobile) {
        this.regMobile = regMobile;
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

    public long getHandlingDate() {
        return handlingDate;
    }

    public void setHandlingDate(long handlingDate) {
        this.handlingDate = handlingDate;
    }

    public String getPtypeStr() {
        return ptypeStr;
    }

    public void setPtypeStr(String ptypeStr) {
        this.ptypeStr = ptypeStr;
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
