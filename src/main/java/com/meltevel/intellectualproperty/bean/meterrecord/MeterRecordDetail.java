/*
 * One meter's reading for a month and meter type: the previous and current reading, the usage, who
 * took the reading, and when.
 */
package com.meltevel.intellectualproperty.bean.meterrecord;

/**
 * 某月某类表一个仪表的抄表记录；time 为抄表时间（秒）
 */
public class MeterRecordDetail {
    private String dname;
    /**
     * A boxed Double, so a missing previous reading stays null instead of becoming 0.0; check for
     * null before unboxing.
     */
    private Double preReadings;
    private double readings;
    private double usage;
    private String realName;
    /**
     * Seconds, not milliseconds, so multiply by 1000 before passing it to millisecond APIs; for
     * example, 1700000000 becomes 1700000000000.
     */
    private long time;

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public Double getPreReadings() {
        return preReadings;
    }

    public void setPreReadings(Double preReadings) {
        this.preReadings = preReadings;
    }

    public double getReadings() {
        return readings;
    }

    public void setReadings(double readings) {
        this.readings = readings;
    }

    public double getUsage() {
        return usage;
    }

    public void setUsage(double usage) {
        this.usage = usage;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
