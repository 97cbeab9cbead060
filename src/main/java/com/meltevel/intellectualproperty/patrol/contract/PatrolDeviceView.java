/*
 * Callbacks for a device request: its start, the loaded device list, or an error carrying a code
 * and a message.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;

import java.util.List;

import com.meltevel.intellectualproperty.base.BaseView;

public interface PatrolDeviceView extends BaseView {
    void onDeviceRequestStart();

    void onDevicesLoaded(List<PatrolDevice> deviceList);

    void onDeviceError(String code, String msg);
}
