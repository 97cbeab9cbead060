/*
 * Callbacks for a patrol region screen: loading, message and error texts, plus two data callbacks,
 * one for the list of regions and one for a list of facilities.
 */
package com.meltevel.intellectualproperty.patrol.view.sign;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgFacility;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRegion;

import java.util.List;

public interface PatrolRegionView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showRegions(List<PatrolMgRegion> regions);

    void showFacilities(List<PatrolMgFacility> facilities);
}
