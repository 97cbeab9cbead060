/*
 * Pairs a door's Bluetooth MAC with its OpenDoorStatus. Both are set only in the constructor; this
 * is the value OpenDoorHelper.onOpenResult receives.
 */
package com.meltevel.door.bean;

/**
 * 一次开门的结果：门禁蓝牙 MAC 与状态
 */
public class OpenDoorResult {
    private String bleMac;
    private OpenDoorStatus openStatus;

    public OpenDoorResult(String bleMac, OpenDoorStatus openStatus) {
        this.bleMac = bleMac;
        this.openStatus = openStatus;
    }

    public String getBleMac() {
        return bleMac;
    }

    public OpenDoorStatus getOpenStatus() {
        return openStatus;
    }
}
