/*
 * Binds plain strings to single-line rows. Each row's container is registered for child clicks, so
 * the host page's item-child listener receives taps along with the row position.
 */
package com.meltevel.intellectualproperty.module.menu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;

import java.util.List;

/**
 * 一行一个名称：附近的 Wi-Fi 或门禁
 */
public class GuardTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GuardTextAdapter(@Nullable List<String> data) {
        super(R.layout.guard_item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        helper.addOnClickListener(R.id.container);
    }
}
