/*
 * Plain record of one door opening, with a getter and setter for each field; the fields match the
 * parameters DoorApiService.uploadOpenDoorInfo sends. openType and ioType default to 1 unless set.
 * openStatus holds an OpenDoorStatus value, and openTime is in seconds.
 */
package com.meltevel.door.bean;

/**
 * 开门记录
 */
public class OpenDoorInfo {
    //门禁蓝牙MAC，不带冒号
    private String bleMac;
    /**
     * Sent as the mobile parameter of the upload.
     */
    private String mobile;
    //开门方式：1-蓝牙开门
    private int openType = 1;
    //进出方向：1-进
    private int ioType = 1;
    //开门状态，见 OpenDoorStatus
    private int openStatus;
    //开门时间（秒）
    private long openTime;

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getIoType() {
        return ioType;
    }

    public void setIoType(int ioType) {
        this.ioType = ioType;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }
}
