/*
 * Lists patrol labels and puts a check mark on the label whose id equals selectedId. A tap on the
 * row and a tap on its delete view both report the same position through separate listeners.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.label;

import android.content.Context;
import android.widget.ImageView;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgLabel;

import java.util.List;

/**
 * 巡更标签：当前选中的标签打勾；点击行（container）选择，点击删除（delete）删除。
 */
public class PatrolMgLabelAdapter extends BaseAdapter<PatrolMgLabel> {

    /**
     * A value of -1 leaves every row unchecked, as long as no label has the id -1.
     */
    private int selectedId = -1;

    public PatrolMgLabelAdapter(Context context, List<PatrolMgLabel> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * This only records the id. The list must be rebound for the check marks to move.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void convert(BaseHolder holder, PatrolMgLabel item, int position) {
        holder.setText(R.id.name, item.getName());
        ImageView check = holder.getView(R.id.check);
        check.setImageResource(item.getId() == selectedId ? R.mipmap.selected_pre : R.mipmap.selected_nor);
        holder.setOnClickListener(R.id.container, new PositionClickListener(position));
        holder.setOnClickListener(R.id.delete, new PositionClickListener(position));
    }
}
