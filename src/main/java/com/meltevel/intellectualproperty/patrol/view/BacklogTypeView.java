package com.meltevel.intellectualproperty.patrol.view;

import com.meltevel.intellectualproperty.base.callback.BaseViewCallback;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;

/**
 * Callback for the per-type backlog page. It shares the task, count and progress methods of
 * PatrolTaskView and adds showTypeBacklog, which passes the backlog type, a message, the isAuto
 * flag and preCount.
 */
public interface BacklogTypeView extends BaseViewCallback {

    /**
     * 显示巡更结果
     */
    void showPatrolResult(boolean isSuccess, int count, String endTime, String mgId);

    /**
     * 显示待办任务状态信息
     *
     * @param status 任务key
     * @param count  任务数
     * @param type   任务类名
     */
    void showStatus(String status, int count, String type);

    /**
     * 显示待办任务数量
     */
    void showCount(int count);

    /**
     * 显示待办任务
     *
     * @param task     任务
     * @param isDetail 是否详情页面
     * @param type     类型
     */
    void showTask(PatrolTask task, boolean isDetail, String type);

    /**
     * 显示待办任务详情
     *
     * @param task 任务
     */
    void showTaskDetail(PatrolTask task);

    /**
     * 显示当前任务总数
     */
    void showTotal(int total);

    /**
     * 显示当前任务进度(已完成任务数&总数)
     *
     * @param complete 已完成
     * @param total    总数
     */
    void showPair(int complete, int total);

    /**
     * 显示当前任务索引
     */
    void showIndex(int index);

    /**
     * 显示类型待办
     */
    void showTypeBacklog(BacklogType type, String message, boolean isAuto, int preCount);
}
