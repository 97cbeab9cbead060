/*
 * Shows a task's route as a list of points numbered from 1 by adapter position, each with its
 * state text. The rows have no click handling.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.task;

import android.content.Context;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;

import java.util.List;

/**
 * 任务路线：按顺序的巡更点及是否已签到
 */
public class PatrolMgTaskPathAdapter extends BaseAdapter<PatrolMgRecordPath> {

    public PatrolMgTaskPathAdapter(Context context, List<PatrolMgRecordPath> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseHolder holder, PatrolMgRecordPath item, int position) {
        // The numbers come from the position, so the shown order relies on the data list already
        // being in route order.
        holder.setText(R.id.sort, String.valueOf(position + 1));
        holder.setText(R.id.name, item.getPointName());
        holder.setText(R.id.state, item.getStateText());
    }
}
