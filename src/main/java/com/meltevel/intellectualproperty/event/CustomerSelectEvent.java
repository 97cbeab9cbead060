/*
 * Immutable event payload carrying a picked resident's id, name, mobile and address. All four
 * values are fixed at construction and are only read back through the getters.
 */
package com.meltevel.intellectualproperty.event;

/**
 * EventBus message: a resident was picked for an on-behalf work order.
 */
public class CustomerSelectEvent {

    /**
     * A primitive int, so an event cannot carry a null id for the resident.
     */
    private final int peopleId;
    private final String name;
    private final String mobile;
    private final String address;

    public CustomerSelectEvent(int peopleId, String name, String mobile, String address) {
        this.peopleId = peopleId;
        this.name = name;
        this.mobile = mobile;
        this.address = address;
    }

    public int getPeopleId() {
        return peopleId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
