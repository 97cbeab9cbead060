/*
 * Serializable description of one door-entry device and its channel for the current unit, a plain
 * bean with no logic; most fields are strings and only hobotType is numeric. The sn holds a MAC as
 * its 12 hex digits, the six colon-separated pairs run together.
 */
package com.meltevel.intellectualproperty.bean;

import java.io.Serializable;

/**
 * 当前单元的门禁机（开门通道）
 */
public class GuardMac implements Serializable {
    //门禁序列号（蓝牙MAC，不带冒号）
    private String sn;
    //楼栋
    private String buName;
    //通道编号
    private String dcn;
    //开门通道
    private String dcName;
    private String deviceId;
    private String deviceName;
    //门禁名称
    private String dname;
    //设备类型
    private String dtype;
    private String yzxUserId;
    /**
     * Boxed Integer, so it is null when absent; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer hobotType;
    private String mun;

    /**
     * Returns the MAC without colons; the colon form that android.bluetooth expects for addresses
     * is rebuilt by inserting a colon after every two of the 12 digits.
     */
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public String getDcn() {
        return dcn;
    }

    public void setDcn(String dcn) {
        this.dcn = dcn;
    }

    public String getDcName() {
        return dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getYzxUserId() {
        return yzxUserId;
    }

    public void setYzxUserId(String yzxUserId) {
        this.yzxUserId = yzxUserId;
    }

    public Integer getHobotType() {
        return hobotType;
    }

    public void setHobotType(Integer hobotType) {
        this.hobotType = hobotType;
    }

    public String getMun() {
        return mun;
    }

    public void setMun(String mun) {
        this.mun = mun;
    }
}
