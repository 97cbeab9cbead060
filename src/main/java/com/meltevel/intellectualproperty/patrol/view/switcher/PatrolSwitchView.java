/*
 * Callbacks for a patrol switch screen: loading, tip and error texts, and the switch's current
 * boolean open state.
 */
package com.meltevel.intellectualproperty.patrol.view.switcher;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;

public interface PatrolSwitchView extends BaseCallback {
    void showLoading();

    void showTip(String msg);

    void showError(String msg);

    void showSwitchState(boolean isOpen);

}
