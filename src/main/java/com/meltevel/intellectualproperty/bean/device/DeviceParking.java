/*
 * Mutable, serializable description of one parking-lot device: its id, name, serial number, and
 * the lane it controls by channel id and by name.
 */
package com.meltevel.intellectualproperty.bean.device;

import java.io.Serializable;

/**
 * 停车场设备
 */
public class DeviceParking implements Serializable {
    private int id;
    private String name;
    private String sn;
    //停车场通道
    private int channelId;
    /**
     * channelName is the display name of channelId. Each has its own setter, and nothing here
     * keeps them consistent.
     */
    private String channelName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
