package com.meltevel.intellectualproperty.event;

/**
 * EventBus message about one message item: what to do with it and its id.
 */
public class MessageEvent {

    public enum Opt {
        SetRead
    }

    private final Opt type;
    private final int position;

    public MessageEvent(Opt type, int position) {
        this.type = type;
        this.position = position;
    }

    public Opt getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
