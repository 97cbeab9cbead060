/*
 * Defines the callbacks a presenter uses to push the outcome of backlog actions onto a screen,
 * extending BaseView. Every method returns void, so data only flows into the view: hint, title and
 * date strings, loading, empty and reset states, filter and toggle values, PatrolTask objects and
 * a list of record path points.
 */
package com.meltevel.intellectualproperty.patrol.view;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;

import java.util.List;

/**
 * 待办操作（审核、开始/结束/关闭/删除任务、转负责人、拒绝预约）的结果，待办列表与待办搜索共用
 */
public interface BacklogActionView extends BaseView {

    void showNameHint(String name);

    void showLoading();

    void refreshView();

    void showToggle(boolean selected, String count);

    void showFilter(boolean isFiltered, Integer minDis, String autoMark, String handMark);

    void showRecordTask(PatrolTask task);

    void finishView();

    void showRecordDetail(PatrolTask task, String startTime, String endTime);

    void resetView();

    void showTitle(String title);

    void showEmpty();

    void showDate(String date);

    void showRecordPaths(List<PatrolMgRecordPath> paths);

    void showPatrolTask(PatrolTask task);
}
