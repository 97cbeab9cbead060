/*
 * Declares the display operations a backlog search screen must provide on top of
 * BacklogActionView. These cover the search keyword and name hint, search results, loading and
 * empty states, toggle and filter buttons, and patrol task and record details. They also cover
 * offline record paths, title, date, resetting the view and closing the page.
 */
package com.meltevel.intellectualproperty.patrol.view;

import com.meltevel.intellectualproperty.bean.backlog.BacklogSearchItem;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;

import java.util.List;

/**
 * showFilter takes minDis as a boxed Integer, so implementations must handle a null value there.
 */
public interface BacklogSearchView extends BacklogActionView {
    /**
     * 显示查找关键词
     */
    void showSearchKey(String keywork);

    /**
     * 显示搜索名称提示
     */
    void showNameHint(String name);

    /**
     * 显示等待框(正在加载...)
     */
    void showLoading();

    /**
     * 刷新视图
     */
    void refreshView();

    /**
     * 显示待办任务切换按钮
     */
    void showToggle(boolean selected, String count);

    /**
     * 显示待办任务过滤按钮
     */
    void showFilter(boolean isFiltered, Integer minDis, String autoMark, String handMark);

    /**
     * 显示记录巡更任务
     */
    void showRecordTask(PatrolTask task);

    /**
     * 关闭页面
     */
    void finishView();

    /**
     * 显示记录巡更任务详情
     */
    void showRecordDetail(PatrolTask task, String startTime, String endTime);

    /**
     * 重置视图
     */
    void resetView();


    /**
     * 显示页面标题
     */
    void showTitle(String title);


    /**
     * 显示空状态
     */
    void showEmpty();

    /**
     * 显示巡更日期
     */
    void showDate(String date);

    /**
     * 显示记录巡更点离线数据
     */
    void showRecordPaths(List<PatrolMgRecordPath> paths);

    /**
     * 显示巡更任务
     */
    void showPatrolTask(PatrolTask task);

    /**
     * 显示搜索结果
     */
    void showSearchItems(List<BacklogSearchItem> searchItems);
}
