/*
 * Callbacks for a patrol task screen: path loading with start, loaded and error callbacks; the
 * task itself or its error; and a general request error.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;

import java.util.List;

import com.meltevel.intellectualproperty.base.BaseView;

public interface PatrolTaskView extends BaseView {
    void onPathRequestStart();

    void onPathsLoaded(List<PatrolMgRecordPath> pathList);

    void onPathError(String code, String msg);

    void onTaskLoaded(PatrolTask patrolTask);

    void onTaskError(String code, String msg);

    void onRequestError(String code, String msg);
}
