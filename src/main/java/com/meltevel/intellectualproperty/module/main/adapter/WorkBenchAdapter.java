/*
 * Binds MenuEm entries into workbench_item_menu grid cells, each showing the entry's icon resource
 * and name.
 */
package com.meltevel.intellectualproperty.module.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.em.main.MenuEm;

import java.util.List;

/**
 * 工作台菜单（九宫格），点击 containerWorkBench 打开菜单
 */
public class WorkBenchAdapter extends BaseQuickAdapter<MenuEm, BaseViewHolder> {

    public WorkBenchAdapter(@Nullable List<MenuEm> data) {
        super(R.layout.workbench_item_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuEm item) {
        helper.setImageResource(R.id.icon, item.getIcon());
        helper.setText(R.id.name, item.getName());
        // Taps on containerWorkBench reach the adapter's item-child click listener, whose position
        // argument identifies the MenuEm.
        helper.addOnClickListener(R.id.containerWorkBench);
    }
}
