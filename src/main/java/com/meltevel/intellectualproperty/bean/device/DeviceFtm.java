/*
 * Mutable, serializable description of one face-recognition temperature device, holding just its
 * id, display name and serial number, each with a getter and setter.
 */
package com.meltevel.intellectualproperty.bean.device;

import java.io.Serializable;

/**
 * 人脸测温仪
 */
public class DeviceFtm implements Serializable {
    private int id;
    private String name;
    private String sn;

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
}
