/*
 * Serializable name-and-type pair for a device's concrete kind, with two helpers that tell whether
 * a patrol device is a Bluetooth beacon or a QR code.
 */
package com.meltevel.intellectualproperty.bean.device;

import java.io.Serializable;

/**
 * 设备的具体类型（巡更设备：蓝牙基站或二维码）
 */
public class DeviceType implements Serializable {
    /**
     * Type codes of patrol devices.
     */
    public static final String PATROL_BLUETOOTH = "1";
    public static final String PATROL_QR_CODE = "2";

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isQRCodeOfPatrol() {
        // Calling equals on the constant means a null type gives false instead of throwing. Any
        // type other than "1" or "2" makes both helpers false.
        return PATROL_QR_CODE.equals(type);
    }

    public boolean isBluetoothOfPatrol() {
        return PATROL_BLUETOOTH.equals(type);
    }
}
