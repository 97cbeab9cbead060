/*
 * Plain bean for one entry of the check history, holding who checked, at which node, the result
 * text, a remark and the time, with no logic of its own.
 */
package com.meltevel.intellectualproperty.bean;

/**
 * One step of an article's check track; checkDate in seconds.
 */
public class ArticleCheckBean {
    private String nodeName;
    private String checkName;
    private String checkResultStr;
    private String remark;
    /**
     * Seconds; multiply by 1000 for milliseconds, so 3600, one hour, becomes 3600000.
     */
    private long checkDate;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckResultStr() {
        return checkResultStr;
    }

    public void setCheckResultStr(String checkResultStr) {
        this.checkResultStr = checkResultStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(long checkDate) {
        this.checkDate = checkDate;
    }
}
