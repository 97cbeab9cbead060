/*
 * One row of the meter-reading history, holding the total readings and usage for one month and one
 * meter type. typeStr holds that type as text.
 */
package com.meltevel.intellectualproperty.bean.meterrecord;

/**
 * 抄表历史的一行：某月某类表的读数合计；date 为 yyyy-MM，meterType 同 MeterRecordTypeEm.code
 */
public class MeterRecord {
    private String date;
    private int meterType;
    private String typeStr;
    /**
     * readings and usage are doubles, so fractional totals are kept; either reads 0.0 if never
     * set.
     */
    private double readings;
    private double usage;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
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
}
