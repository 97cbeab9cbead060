/*
 * Shows each sign-in record as the signer's name with an optional state, plus the formatted
 * creation time.
 */
package com.meltevel.intellectualproperty.module.patrol2.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolSignRecord;

import java.util.List;

/**
 * 签到页的签到记录：签到人及状态、签到时间
 */
public class PatrolSignRecordAdapter extends BaseQuickAdapter<PatrolSignRecord, BaseViewHolder> {

    public PatrolSignRecordAdapter(@Nullable List<PatrolSignRecord> list) {
        super(R.layout.patrol2_sign_record_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolSignRecord item) {
        // Two spaces separate the name and the state, so name A with state X gives "A  X". With no
        // state text, only the name shows.
        String state = item.getStateText() != null ? "  " + item.getStateText() : "";
        helper.setText(R.id.name_text, item.getPmuName() + state);
        helper.setText(R.id.time_text, item.getCreateTimeStr());
    }
}
