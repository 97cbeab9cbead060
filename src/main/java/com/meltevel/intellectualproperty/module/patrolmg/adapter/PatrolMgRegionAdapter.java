/*
 * Shows each patrol region as a single text row and reports a tap on that text by its position.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter;

import android.content.Context;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRegion;

import java.util.List;

/**
 * 巡更区域选项：上级区域名加区域名
 */
public class PatrolMgRegionAdapter extends BaseAdapter<PatrolMgRegion> {

    public PatrolMgRegionAdapter(Context context, List<PatrolMgRegion> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseHolder holder, PatrolMgRegion item, int position) {
        // The parent name and the region name are joined with no separator, so a parent "A" and a
        // name "1" appear as "A1".
        holder.setText(R.id.title, item.getpName() + item.getName());
        holder.setOnClickListener(R.id.title, new PositionClickListener(position));
    }
}
