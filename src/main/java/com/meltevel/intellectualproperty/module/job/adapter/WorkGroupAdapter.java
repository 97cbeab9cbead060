/*
 * Shows candidate receivers with a check mark and keeps a multi-selection in its own list. toggle
 * flips one entry and redraws all rows. setNewData clears the selection before replacing the data,
 * so a selection never outlives the rows it came from.
 */
package com.meltevel.intellectualproperty.module.job.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.WorkGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 派单/转单的接收人列表，可多选
 */
public class WorkGroupAdapter extends BaseQuickAdapter<WorkGroup, BaseViewHolder> {

    /**
     * Membership is decided by WorkGroup's equals through contains and remove.
     */
    private final ArrayList<WorkGroup> selected = new ArrayList<>();

    public WorkGroupAdapter(@Nullable List<WorkGroup> data) {
        super(R.layout.job_item_work_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkGroup item) {
        helper.setText(R.id.name, item.getName());
        helper.setImageResource(R.id.check, selected.contains(item) ? R.drawable.bg_check_on : R.drawable.bg_check_off);
    }

    /**
     * 选中与取消选中
     */
    public void toggle(int position) {
        WorkGroup group = getItem(position);
        // remove returns false when the item was absent, so one call both unselects and tells when
        // to add; no duplicates can build up.
        if (!selected.remove(group)) {
            selected.add(group);
        }
        notifyDataSetChanged();
    }

    public ArrayList<WorkGroup> getSelected() {
        // Returns the live list, not a copy; later toggles or reloads change what callers hold.
        return selected;
    }

    @Override
    public void setNewData(@Nullable List<WorkGroup> data) {
        selected.clear();
        super.setNewData(data);
    }
}
