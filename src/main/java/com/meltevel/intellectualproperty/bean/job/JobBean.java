/*
 * Mutable record of one work order as shown in a list: its id, business type name, content,
 * current state, submitter name and mobile, submit time, address, unit name, overdue level, and a
 * pending-fee flag. Every value except waitPay is text, including the id and the submit time, so
 * any numeric use has to parse them first.
 */
package com.meltevel.intellectualproperty.bean.job;

/**
 * One work order in a list. submitDate is the epoch time in seconds, as text; waitPay is 1
 * while a fee is unpaid.
 */
public class JobBean {
    private String id;
    private String busiName;
    private String content;
    private String currentState;
    private String submitName;
    private String submitMobile;
    /**
     * Seconds as text, not milliseconds: parse it and multiply by 1000 before building a
     * java.util.Date. For example, "1600000000" becomes 1600000000000 ms.
     */
    private String submitDate;
    private String addr;
    private String unitName;
    /**
     * Kept as text; nothing in this class maps it to a number or range.
     */
    private String overTimeLevel;
    /**
     * Compare with 1 instead of testing for nonzero, because 1 is the only value given the meaning
     * of an unpaid fee.
     */
    private int waitPay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public String getSubmitName() {
        return submitName;
    }

    public void setSubmitName(String submitName) {
        this.submitName = submitName;
    }

    public String getSubmitMobile() {
        return submitMobile;
    }

    public void setSubmitMobile(String submitMobile) {
        this.submitMobile = submitMobile;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getOverTimeLevel() {
        return overTimeLevel;
    }

    public void setOverTimeLevel(String overTimeLevel) {
        this.overTimeLevel = overTimeLevel;
    }

    public int getWaitPay() {
        return waitPay;
    }

    public void setWaitPay(int waitPay) {
        this.waitPay = waitPay;
    }
}
