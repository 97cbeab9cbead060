/*
 * Empty marker interface that GuardMacPresenter implements.
 */
package com.meltevel.intellectualproperty.mvp.door.contract;

public interface GuardDoorBase {}
