/*
 * Holds a project's visitor limits and the leave-confirmation switch as raw ints, with one boolean
 * view over the switch.
 */
package com.meltevel.intellectualproperty.bean.visitor;

/**
 * 项目的访客设置；dayLimit 为最多可提前天数，countLimit 为最多使用次数，-1 为不限制；outConfirm 为 1 时可要求离开确认
 */
public class VisitorConfig {
    private int dayLimit;
    private int countLimit;
    private int outConfirm;

    public int getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(int dayLimit) {
        this.dayLimit = dayLimit;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }

    public int getOutConfirm() {
        return outConfirm;
    }

    public void setOutConfirm(int outConfirm) {
        this.outConfirm = outConfirm;
    }

    /**
     * True only for exactly 1; 0, -1 or any other value gives false.
     */
    public boolean showOutConfirm() {
        return outConfirm == 1;
    }
}
