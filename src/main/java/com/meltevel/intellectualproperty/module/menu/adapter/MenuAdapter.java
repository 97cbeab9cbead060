/*
 * Binds menu items to rows that show a title and an optional right-hand label, and hands each
 * row's position to the click listener set on its container.
 */
package com.meltevel.intellectualproperty.module.menu.adapter;

import android.content.Context;
import android.view.View;

import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.menu.MenuItem;

import java.util.List;

/**
 * 菜单列表：名称与右侧文字，点击整行
 */
public class MenuAdapter extends BaseAdapter<MenuItem> {

    public MenuAdapter(Context context, List<MenuItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseHolder holder, MenuItem item, int position) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.label, item.getLabel());
        // A label that StringUtils treats as empty is hidden with GONE, so it takes no space in
        // the row.
        holder.setVisibility(R.id.label, StringUtils.isEmpty(item.getLabel()) ? View.GONE : View.VISIBLE);
        holder.setOnClickListener(R.id.container, new PositionClickListener(position));
    }
}
