/*
 * Callbacks for a patrol task path screen: loading, message and error texts, and the list of
 * PatrolMgRecordPath items to display.
 */
package com.meltevel.intellectualproperty.patrol.view.task;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;

import java.util.List;

public interface PatrolTaskPathView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showRecordPaths(List<PatrolMgRecordPath> paths);

}
