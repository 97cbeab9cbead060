/*
 * Callbacks for a patrol search screen: loading, message and error texts, results as NvBean items
 * tagged with their PatrolMgSearchTypeEm, and a separate empty-result callback.
 */
package com.meltevel.intellectualproperty.patrol.view.plan;

import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgSearchTypeEm;

import java.util.List;

public interface PatrolSearchView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showSearchResult(PatrolMgSearchTypeEm typeEm, List<NvBean> beans);

    void showEmpty();

}
