/*
 * Mutable, serializable record of one registered device serial number: its id, the serial, the
 * device type as a code and a name, a usage state and the creation time.
 */
package com.meltevel.intellectualproperty.bean.deviceauth;

import java.io.Serializable;

/**
 * 已登记的设备序列号
 */
public class DeviceAuth implements Serializable {
    /**
     * state: 0 = not yet used by a device, 1 = used.
     */
    public static final int STATE_USED = 1;

    private int id;
    private String sn;
    private int type;
    private String typeName;
    /**
     * Only 0 and 1 are described for state, but the setter stores any int unchanged.
     */
    private int state;
    /**
     * Kept as text and never parsed here.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
