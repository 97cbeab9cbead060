/*
 * Callbacks for a patrol task list screen, covering both listing and single-task views. It
 * receives task lists, search results tagged with their PatrolMgSearchTypeEm, a task's detail and
 * record paths, a single current task or a no-task state, a task result with an event string and
 * message, an empty-list state, and a refresh-done signal.
 */
package com.meltevel.intellectualproperty.patrol.view.task;

import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgSearchTypeEm;

import java.util.List;

public interface PatrolTaskListView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showTasks(List<PatrolTask> tasks);

    void showSearchResult(PatrolMgSearchTypeEm typeEm, List<NvBean> beans);

    void showTaskDetail(PatrolTask task);

    void showTaskPaths(List<PatrolMgRecordPath> paths);

    void showTask(PatrolTask task);

    void showNoTask();

    void showTaskResult(PatrolTask task, String event, String message);

    void showTaskEmpty();

    void showRefreshed();

}
