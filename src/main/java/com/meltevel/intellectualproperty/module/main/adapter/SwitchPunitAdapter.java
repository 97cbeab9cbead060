/*
 * Lists Punit entries, showing each unit's name and address in a punit_switch_item row.
 */
package com.meltevel.intellectualproperty.module.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.greendao.entity.Punit;

import java.util.List;

/**
 * 项目列表，点击整行（container）选择项目
 */
public class SwitchPunitAdapter extends BaseQuickAdapter<Punit, BaseViewHolder> {

    public SwitchPunitAdapter(@Nullable List<Punit> data) {
        super(R.layout.punit_switch_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Punit item) {
        helper.setText(R.id.name, item.getUnitName());
        helper.setText(R.id.addr, item.getAddr());
        // Only the container is registered, so a selection arrives through the item-child click
        // listener, not the plain item click listener.
        helper.addOnClickListener(R.id.container);
    }
}
