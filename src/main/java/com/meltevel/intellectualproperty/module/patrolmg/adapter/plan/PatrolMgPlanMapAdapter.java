/*
 * Lists patrol routes held as NvBean, showing each name with its point count. The route whose id
 * equals selectedId gets a check mark, and a tap on the row reports its position.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.plan;

import android.content.Context;
import android.widget.ImageView;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;

import java.util.List;

/**
 * 巡更路线：名称与点位数，当前选中的路线打勾；点击行（container）选择。
 */
public class PatrolMgPlanMapAdapter extends BaseAdapter<NvBean> {

    private int selectedId = -1;

    public PatrolMgPlanMapAdapter(Context context, List<NvBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void convert(BaseHolder holder, NvBean item, int position) {
        holder.setText(R.id.name, item.getName());
        // The bean's value is shown as the point count, so a value of 5 appears as "5个点位".
        holder.setText(R.id.count, String.format("%d个点位", item.getValue()));
        ImageView check = holder.getView(R.id.check);
        // Selection is matched by id, not by position, so the check mark stays with its route if
        // the list order changes.
        check.setImageResource(item.getId() == selectedId ? R.mipmap.selected_pre : R.mipmap.selected_nor);
        holder.setOnClickListener(R.id.container, new PositionClickListener(position));
    }
}
