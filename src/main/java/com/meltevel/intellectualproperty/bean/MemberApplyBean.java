/*
 * Plain bean for one resident sign-up request, holding the applicant, the ids and names it refers
 * to, the request time and its status; it has no logic.
 */
package com.meltevel.intellectualproperty.bean;

/**
 * 住户注册申请；applyTime 为申请时间（秒），status 0 待审核，1 已通过，2 已拒绝
 */
public class MemberApplyBean {
    private int id;
    /**
     * punitId is text while burId is a long, so the two ids need different handling when compared
     * or passed on.
     */
    private String punitId;
    private long burId;
    private String name;
    private String mobile;
    private String burName;
    private String typeStr;
    /**
     * Seconds; multiply by 1000 for milliseconds, so 120 becomes 120000.
     */
    private long applyTime;
    /**
     * Unset reads as 0, the pending code, so a missing status looks pending.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPunitId() {
        return punitId;
    }

    public void setPunitId(String punitId) {
        this.punitId = punitId;
    }

    public long getBurId() {
        return burId;
    }

    public void setBurId(long burId) {
        this.burId = burId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBurName() {
        return burName;
    }

    public void setBurName(String burName) {
        this.burName = burName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
