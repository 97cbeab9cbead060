/*
 * Holds the resident chosen or typed for an on-behalf work order: a manual-input flag, the people
 * id, the name, the mobile and the address.
 */
package com.meltevel.intellectualproperty.bean.workorder;

import java.io.Serializable;

/**
 * The resident an on-behalf work order is recorded for. input is true when typed by hand, and
 * peopleId is then -1.
 */
public class WorkOrderCustomer implements Serializable {
    /**
     * input and peopleId have separate setters and nothing here links them, so whoever sets input
     * to true must also set peopleId to -1.
     */
    private boolean input;
    private int peopleId;
    private String name;
    private String mobile;
    private String address;

    public boolean isInput() {
        return input;
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public int getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(int peopleId) {
        this.peopleId = peopleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
