/*
 * Declares the screen callbacks for one patrol device: a loading state, a message, an error text,
 * and the loaded PatrolDeviceInfo.
 */
package com.meltevel.intellectualproperty.patrol.view.device;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDeviceInfo;

public interface PatrolDeviceView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showDevice(PatrolDeviceInfo info);

}
