/*
 * Shows sign-ins cached in the local database entity, one row per record, with name, pname and the
 * sign time formatted by DateUtil. It uses BaseQuickAdapter with a fixed item layout and registers
 * no click targets.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.offline;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.greendao.entity.PatrolSignRecordDB;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * 本地缓存的离线签到：巡更点、项目、签到时间
 */
public class PatrolMgOfflineListAdapter extends BaseQuickAdapter<PatrolSignRecordDB, BaseViewHolder> {

    /**
     * A null list is accepted, as the annotation states.
     */
    public PatrolMgOfflineListAdapter(@Nullable List<PatrolSignRecordDB> list) {
        super(R.layout.item_patrol_mg_offline, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolSignRecordDB item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.pname, item.getPname());
        helper.setText(R.id.signTime, DateUtil.formatDateTime(item.getSignTime()));
    }
}
