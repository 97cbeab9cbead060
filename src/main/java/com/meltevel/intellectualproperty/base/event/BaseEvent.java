/*
 * Carries one Event kind and up to three untyped payloads over EventBus. The kind and payloads are
 * set only through the constructors, and getType() returns the same value as getEvent().
 */
package com.meltevel.intellectualproperty.base.event;

/**
 * EventBus message: an {@link Event} kind with up to three payloads.
 */
public class BaseEvent {

    private final Event event;
    private Object data;
    private Object secondData;
    private Object thirdData;

    /**
     * The payloads stay null here, and receivers cast getData() to the type the poster used.
     */
    public BaseEvent(Event event) {
        this.event = event;
    }

    public BaseEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public BaseEvent(Event event, Object data, Object secondData, Object thirdData) {
        this.event = event;
        this.data = data;
        this.secondData = secondData;
        this.thirdData = thirdData;
    }

    public Event getEvent() {
        return event;
    }

    public Event getType() {
        return event;
    }

    public Object getData() {
        return data;
    }

    public Object getSecondData() {
        return secondData;
    }

    public Object getThirdData() {
        return thirdData;
    }
}
