/*
 * Lists a task's sign-in records, showing point, signer, sign time and state. A tap on the row
 * reports its position so the record detail can be opened.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.task;

import android.content.Context;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;

import java.util.List;

/**
 * 任务的签到记录：巡更点、签到人、签到时间、状态；点击行（container）查看记录详情。
 */
public class PatrolMgTaskRecordAdapter extends BaseAdapter<PatrolMgRecordPath> {

    public PatrolMgTaskRecordAdapter(Context context, List<PatrolMgRecordPath> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseHolder holder, PatrolMgRecordPath item, int position) {
        holder.setText(R.id.name, item.getPointName());
        // A record with no signer shows empty text here. The other fields are passed straight from
        // their getters.
        holder.setText(R.id.pmuName, item.getPmuName() != null ? item.getPmuName() : "");
        holder.setText(R.id.signTime, item.getSignTimeStr());
        holder.setText(R.id.state, item.getStateText());
        holder.setOnClickListener(R.id.container, new BaseAdapter.PositionClickListener(position));
    }
}
