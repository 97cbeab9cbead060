package com.meltevel.intellectualproperty.event.door;

/**
 * EventBus message: the user's common-use doors changed, so lists of them reload.
 */
public class RefreshCommonUseDoorEvent {
}
