/*
 * Callbacks for a patrol plan detail screen. Besides loading, message, tip and error texts, it
 * receives a plan's name, date string, status text and PatrolMgPlan object, an integer count, and
 * separate no-plan, empty and end states.
 */
package com.meltevel.intellectualproperty.patrol.view.plan;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgPlan;

public interface PatrolPlanDetailView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showTip(String msg);

    void showError(String msg);

    void showPlanName(String name);

    void showNoPlan();

    void showDate(String dateStr);

    void showStatus(String status);

    void showPlan(PatrolMgPlan plan);

    void showPlanCount(int count);

    void showPlanEmpty();

    void showPlanEnd();
}
