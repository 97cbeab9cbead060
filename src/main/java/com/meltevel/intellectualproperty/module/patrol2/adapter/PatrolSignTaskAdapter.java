/*
 * Lists patrol task records with their plan name and item count, and puts a check image on the one
 * held in selectedRecord. The page changes the selection through setSelectedRecord, which redraws
 * every row.
 */
package com.meltevel.intellectualproperty.module.patrol2.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolPoint;

import java.util.List;

/**
 * 签到页的任务列表，选中的任务打勾；点击行（container）由页面切换选中。
 */
public class PatrolSignTaskAdapter extends BaseQuickAdapter<PatrolPoint.Record, BaseViewHolder> {

    private PatrolPoint.Record selectedRecord;

    public PatrolSignTaskAdapter(@Nullable List<PatrolPoint.Record> list) {
        super(R.layout.patrol2_sign_task_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolPoint.Record item) {
        helper.setText(R.id.name_text, item.getPlanName());
        // A null item list counts as zero items.
        int count = item.getItemList() != null ? item.getItemList().size() : 0;
        helper.setText(R.id.count_text, mContext.getString(R.string.patrol_sign_task_item_count, count));
        // A row is selected when its record id matches the selected record's id; a null selection
        // marks no row.
        boolean selected = selectedRecord != null && selectedRecord.getRecordId() == item.getRecordId();
        helper.setVisible(R.id.check_image, selected);
        helper.addOnClickListener(R.id.container);
    }

    public PatrolPoint.Record getSelectedRecord() {
        return selectedRecord;
    }

    public void setSelectedRecord(PatrolPoint.Record selectedRecord) {
        this.selectedRecord = selectedRecord;
        notifyDataSetChanged();
    }
}
