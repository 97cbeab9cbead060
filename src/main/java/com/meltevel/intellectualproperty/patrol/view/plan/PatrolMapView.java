/*
 * Callbacks for a patrol map screen: loading, message and error texts, and one loaded PatrolMgMap
 * to display.
 */
package com.meltevel.intellectualproperty.patrol.view.plan;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgMap;

public interface PatrolMapView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showMap(PatrolMgMap map);

}
