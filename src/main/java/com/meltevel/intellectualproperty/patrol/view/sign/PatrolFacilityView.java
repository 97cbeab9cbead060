/*
 * Callbacks for a screen showing one patrol facility: loading, message and error texts, and the
 * loaded PatrolMgFacility.
 */
package com.meltevel.intellectualproperty.patrol.view.sign;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgFacility;

public interface PatrolFacilityView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showFacility(PatrolMgFacility facility);
}
