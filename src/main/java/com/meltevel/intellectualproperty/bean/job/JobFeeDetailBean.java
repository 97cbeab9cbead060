package com.meltevel.intellectualproperty.bean.job;

/**
 * One charge of a work order and whether it has been paid (1) or not (0).
 */
public class JobFeeDetailBean {
    private String feeName;
    private String money;
    private int payState;

    public String getFeeName() {
        return feeName;
    }

    public String getMoney() {
        return money;
    }

    public int getPayState() {
        return payState;
    }
}
