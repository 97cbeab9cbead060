/*
 * Mutable, serializable description of one access-control or elevator-control device: its id,
 * serial number, device name, and its opening channel by id and by name.
 */
package com.meltevel.intellectualproperty.bean.device;

import java.io.Serializable;

/**
 * 门禁/梯控设备
 */
public class DeviceDoor implements Serializable {
    private int id;
    private String sn;
    //设备名称
    private String dname;
    //开门通道
    private int dchId;
    /**
     * dcName is the display name of the dchId channel. The two fields have separate setters and
     * nothing here keeps them consistent.
     */
    private String dcName;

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

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public int getDchId() {
        return dchId;
    }

    public void setDchId(int dchId) {
        this.dchId = dchId;
    }

    public String getDcName() {
        return dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }
}
