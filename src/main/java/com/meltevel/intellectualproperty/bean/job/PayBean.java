package com.meltevel.intellectualproperty.bean.job;

import java.io.Serializable;

/**
 * An unpaid work-order fee: the amount, the pay link shown as a QR code, and the fee and job it
 * belongs to.
 */
public class PayBean implements Serializable {
    private String money;
    private String payUrl;
    private String feeId;
    private String jobId;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getFeeId() {
        return feeId;
    }

    public void setFeeId(String feeId) {
        this.feeId = feeId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
