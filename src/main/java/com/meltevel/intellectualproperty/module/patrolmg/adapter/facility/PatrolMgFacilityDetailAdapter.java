/*
 * Lists the sign-in or inspection records of one point or facility, showing person, time, result
 * and an offline marker. The int type passed to the constructor decides which label goes before
 * the person's name.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.facility;

import android.content.Context;
import android.view.View;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolSignRecord;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;

import java.util.List;

/**
 * 一个巡更点的签到记录或设施的检查记录：人员、时间、结果，离线签到另有标记；点击行（container）查看详情。
 */
public class PatrolMgFacilityDetailAdapter extends BaseAdapter<PatrolSignRecord> {

    private final int type;

    public PatrolMgFacilityDetailAdapter(Context context, int type, List<PatrolSignRecord> data, int layoutId) {
        super(context, data, layoutId);
        this.type = type;
    }

    @Override
    public void convert(BaseHolder holder, PatrolSignRecord item, int position) {
        // The type is compared with PatrolMgTypeEm.Facility.value. Only that value gives the
        // inspector label, and any other int gives the sign-in label.
        String label = type == PatrolMgTypeEm.Facility.value ? "检查人：" : "签到人：";
        holder.setText(R.id.pmuName, label + (item.getPmuName() != null ? item.getPmuName() : ""));
        holder.setText(R.id.time, item.getCreateTimeStr());
        holder.setText(R.id.state, item.getStateText() != null ? item.getStateText() : "");
        // Visibility is set in both directions on every bind, so a recycled row never keeps the
        // offline marker of an earlier record.
        holder.setVisibility(R.id.offline, item.isOffline() ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.container, new PositionClickListener(position));
    }
}
