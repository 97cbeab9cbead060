/*
 * Binds each PatrolMenuEm entry to a grid cell that shows its icon resource and its title. A tap
 * anywhere on the cell is reported through BaseAdapter's position click listener.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.em.patrol.PatrolMenuEm;

import java.util.List;

/**
 * 巡更管理首页的菜单：图标和名称，点击整格（container）
 */
public class PatrolMgAdapter extends BaseAdapter<PatrolMenuEm> {

    public PatrolMgAdapter(Context context, List<PatrolMenuEm> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseHolder holder, PatrolMenuEm item, int position) {
        ImageView icon = holder.getView(R.id.icon);
        icon.setImageResource(item.icon);
        holder.setText(R.id.title, item.title);
        // The listener carries only the position from bind time, so the click handler has to look
        // up the menu entry from that position.
        holder.setOnClickListener(R.id.container, new BaseAdapter.PositionClickListener(position));
    }
}
