package com.meltevel.intellectualproperty.patrol.view;

import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;

import java.util.List;

/**
 * 巡更记录视图
 */
public interface PatrolRecordView extends PatrolRecordListView {
    /**
     * 显示搜索名称提示
     */
    void showNameHint(String name);

    /**
     * 显示地点
     */
    void showAddress(String address);

    /**
     * 加载待办任务
     */
    void showBacklogList(List<BacklogValue> backlogItems);

    /**
     * 清除列表
     */
    void clearList();

    /**
     * 显示待办任务列表
     *
     * @param type       待办任务类型
     * @see BacklogType
     */
    void showTypeItems(BacklogType type, List typedItems);

    /**
     * 显示提示信息
     */
    void showMessage(String msg);

    /**
     * 显示等待框(正在加载...)
     */
    void showLoading();

    /**
     * 隐藏等待框(加载完成)
     */
    void hideLoading();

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
}
