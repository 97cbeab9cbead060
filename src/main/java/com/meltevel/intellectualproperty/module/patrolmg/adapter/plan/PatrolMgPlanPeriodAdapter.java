/*
 * Lists patrol periods in days and puts a check mark on the one equal to the selected value. A tap
 * on the row reports its position.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.plan;

import android.content.Context;
import android.widget.ImageView;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;

import java.util.List;

/**
 * 巡更周期（天），当前选中的周期打勾；点击行（container）选择。
 */
public class PatrolMgPlanPeriodAdapter extends BaseAdapter<Integer> {

    private int selected = -1;

    public PatrolMgPlanPeriodAdapter(Context context, List<Integer> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public void convert(BaseHolder holder, Integer item, int position) {
        holder.setText(R.id.name, String.format("%d天一次", item));
        ImageView check = holder.getView(R.id.check);
        // The Integer item is unboxed and compared by value with selected. If selected is 7, the
        // row for 7 is checked. The default of -1 checks no row.
        check.setImageResource(item == selected ? R.mipmap.selected_pre : R.mipmap.selected_nor);
        holder.setOnClickListener(R.id.container, new PositionClickListener(position));
    }
}
