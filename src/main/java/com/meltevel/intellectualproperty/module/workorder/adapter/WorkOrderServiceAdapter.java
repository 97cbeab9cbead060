/*
 * Shows service types as selectable labels with at most one highlighted; the highlight follows the
 * index passed to setSelectedPosition. Clicks on a label are reported as child clicks, so the
 * owner can pick the index.
 */
package com.meltevel.intellectualproperty.module.workorder.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderService;

import java.util.List;

public class WorkOrderServiceAdapter extends BaseQuickAdapter<WorkOrderService, BaseViewHolder> {

    /**
     * -1 means nothing is selected, because no layout position equals it.
     */
    private int selectedPosition = -1;

    public WorkOrderServiceAdapter(@Nullable List<WorkOrderService> data) {
        super(data);
        // The one-argument super constructor takes no layout, so the row layout is set on the
        // inherited field before any row is created.
        mLayoutResId = R.layout.workorder_item_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderService item) {
        helper.setText(R.id.text, item.getName());
        helper.setBackgroundRes(R.id.text, selectedPosition == helper.getLayoutPosition() ? R.drawable.bg_type_orange_selected : R.drawable.bg_type_orange);
        helper.setTextColor(R.id.text, ContextCompat.getColor(mContext, selectedPosition == helper.getLayoutPosition() ? R.color.white : R.color.item_label));
        helper.addOnClickListener(R.id.text);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }
}
