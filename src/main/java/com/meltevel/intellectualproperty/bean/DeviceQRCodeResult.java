/*
 * Holder for the three strings read from a device QR code; it does no parsing or checking itself,
 * and being Serializable it can be passed between screens in an Intent.
 */
package com.meltevel.intellectualproperty.bean;

import java.io.Serializable;

/**
 * 设备二维码内容：序列号、型号和类型
 */
public class DeviceQRCodeResult implements Serializable {
    private String sn;
    private String model;
    private String type;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
