/*
 * Callbacks for a screen showing patrol record paths: loading, message and error texts, and the
 * list of PatrolMgRecordPath items.
 */
package com.meltevel.intellectualproperty.patrol.view.plan;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;

import java.util.List;

public interface PatrolRecordPathView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showRecordPaths(List<PatrolMgRecordPath> paths);

}
