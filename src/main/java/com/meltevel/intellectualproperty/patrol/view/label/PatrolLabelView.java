/*
 * Callbacks for a patrol label list screen: loading, message and error texts, the list of
 * PatrolMgLabel items, and a separate integer count.
 */
package com.meltevel.intellectualproperty.patrol.view.label;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgLabel;

import java.util.List;

public interface PatrolLabelView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showLabels(List<PatrolMgLabel> labels);

    void showCount(int count);

}
