/*
 * Mutable, serializable description of one indoor extension unit: its id, name, serial number,
 * model, the house it belongs to (by id and by name), and a call-priority value.
 */
package com.meltevel.intellectualproperty.bean.device;

import java.io.Serializable;

/**
 * 室内分机
 */
public class DeviceExtension implements Serializable {
    private int indoorId;
    private String name;
    private String sn;
    private String model;
    /**
     * burId and burName describe the same house but are set separately; nothing here keeps them in
     * step.
     */
    private int burId;
    private String burName;
    /**
     * 1 = priority call, 2 = normal.
     */
    private int sort;

    public int getIndoorId() {
        return indoorId;
    }

    public void setIndoorId(int indoorId) {
        this.indoorId = indoorId;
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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getBurId() {
        return burId;
    }

    public void setBurId(int burId) {
        this.burId = burId;
    }

    public String getBurName() {
        return burName;
    }

    public void setBurName(String burName) {
        this.burName = burName;
    }

    public int getSort() {
        return sort;
    }

    /**
     * No range check: values other than 1 and 2 are stored as given.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }
}
