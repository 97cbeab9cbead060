/*
 * Mutable, serializable description of one smart meter: its id, its display name (kept in alias),
 * its serial number, and the house it serves by id and by name.
 */
package com.meltevel.intellectualproperty.bean.device;

import java.io.Serializable;

/**
 * 智能抄表设备
 */
public class DeviceMeter implements Serializable {
    private int id;
    //设备名称
    private String alias;
    private String sn;
    //房屋
    private int brId;
    /**
     * brName is the display name of the brId house. The setters do not keep the pair in step.
     */
    private String brName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getBrId() {
        return brId;
    }

    public void setBrId(int brId) {
        this.brId = brId;
    }

    public String getBrName() {
        return brName;
    }

    public void setBrName(String brName) {
        this.brName = brName;
    }
}
