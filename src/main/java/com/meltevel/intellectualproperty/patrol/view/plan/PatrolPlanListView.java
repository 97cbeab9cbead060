/*
 * Callbacks for a patrol plan list screen: loading, message and error texts, and the plan list.
 * showSearchResult delivers NvBean items tagged with the PatrolMgSearchTypeEm they belong to, so
 * one callback serves every search type.
 */
package com.meltevel.intellectualproperty.patrol.view.plan;

import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgPlan;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgSearchTypeEm;

import java.util.List;

public interface PatrolPlanListView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showPlans(List<PatrolMgPlan> plans);

    void showSearchResult(PatrolMgSearchTypeEm typeEm, List<NvBean> beans);

}
