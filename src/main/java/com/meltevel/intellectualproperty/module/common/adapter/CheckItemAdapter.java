/*
 * Binds a single-choice list where the item whose id equals selectedId shows a check mark, and
 * each row container is registered for child clicks.
 */
package com.meltevel.intellectualproperty.module.common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.common.CheckItem;

import java.util.List;

/**
 * 单选列表，已选项（selectedId）打勾；点击 llContainer 选择
 */
public class CheckItemAdapter extends BaseQuickAdapter<CheckItem, BaseViewHolder> {
    /**
     * Final and set at construction, so this adapter cannot move the check mark; a different
     * selection needs a new adapter.
     */
    private final int selectedId;

    public CheckItemAdapter(@Nullable List<CheckItem> data, int selectedId) {
        super(R.layout.check_item, data);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckItem item) {
        helper.setText(R.id.name, item.getName());
        // setVisible hides with INVISIBLE rather than GONE, so unchecked rows keep the mark's
        // space and stay aligned.
        helper.setVisible(R.id.checked, item.getId() == selectedId);
        helper.addOnClickListener(R.id.llContainer);
    }
}
