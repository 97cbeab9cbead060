/*
 * Binds patrol task rows through a static bind method that the to-do search list also uses, so any
 * change here affects both lists. States 1 and 2 count as running. Each button's visibility is
 * worked out from the state and from the admin and all-auth flags. The row and all four buttons
 * are registered for child clicks.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.task;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;

import java.util.List;

/**
 * 巡更任务列表。待开始的任务可开始，进行中的可结束；负责人或管理全部任务的人可更换负责人、
 * 关闭，管理全部任务的人可删除。
 */
public class PatrolMgTask2Adapter extends BaseQuickAdapter<PatrolTask, BaseViewHolder> {

    public PatrolMgTask2Adapter(@Nullable List<PatrolTask> list) {
        super(R.layout.item_patrol_mg_task, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolTask item) {
        bind(helper, item);
    }

    /**
     * 待办搜索的巡更任务行与此相同
     */
    public static void bind(BaseViewHolder helper, PatrolTask item) {
        helper.setText(R.id.planName, item.getPlanName());
        helper.setText(R.id.stateText, item.getStateText());
        helper.setText(R.id.headName, item.getHeadName());
        helper.setText(R.id.planTime, item.getPlanTimeStr());

        // State 1 shows the operation button labelled start, and state 2 labels it finish. Any
        // other state hides it, together with the change-head and close buttons, which also need
        // the admin or all-auth flag.
        boolean running = item.getState() == 1 || item.getState() == 2;
        boolean manager = item.isAdmin() || item.isAllAuth();
        helper.setGone(R.id.btnTaskOperation, running);
        helper.setText(R.id.btnTaskOperation, item.getState() == 1 ? R.string.patrol_task_start : R.string.patrol_task_finish);
        helper.setGone(R.id.btnModifyTaskHead, running && manager);
        helper.setGone(R.id.btnTaskClose, running && manager);
        // Delete depends only on isAllAuth and not on the state, so it also shows on tasks that
        // are not running.
        helper.setGone(R.id.btnTaskDelete, item.isAllAuth());

        helper.addOnClickListener(R.id.llContainer, R.id.btnModifyTaskHead, R.id.btnTaskOperation, R.id.btnTaskDelete, R.id.btnTaskClose);
    }
}
