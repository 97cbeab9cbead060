/*
 * Shows door-access entries as checkable rows and keeps the checked rows as a set of adapter
 * positions. toggleSelection and toggleSelectAll change that set and then redraw the whole list.
 * convert reads the set back to pick each row's check icon and background.
 */
package com.meltevel.intellectualproperty.module.doorauth.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.auth.PMAuth;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 门禁授权列表Adapter
 *
 */
public class DoorAuthAdapter extends BaseQuickAdapter<PMAuth, BaseViewHolder> {

    // 已选择的门禁位置
    private Set<Integer> selectedPositions;

    /**
     * 构造
     *
     * @param data 门禁列表
     */
    public DoorAuthAdapter(@Nullable List<PMAuth> data) {
        super(data);
        mLayoutResId = R.layout.doorauth_item_list;
        selectedPositions = new HashSet<>();
    }

    /**
     * 全选或全撤销
     */
    public void toggleSelectAll() {
        if (getData() == null) return;
        if (getData().size() == 0) return;

        // 全选
        if (selectedPositions.size() <= 0) {
            // Selection is all-or-nothing here. With nothing checked, every index from 0 to size-1
            // is added. With even one row checked, say 2 of 5, the set is cleared instead of being
            // filled.
            for (int i = 0; i < getData().size(); i++) {
                selectedPositions.add(i);
            }
        } else { // 全撤销
            selectedPositions.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PMAuth item) {

        // 门禁名称
        helper.setText(R.id.title, item.getUnitName());

        // 授权状态
        helper.setGone(R.id.state, item.isAuth());

        // The row's layout position is looked up in the set, so a row counts as checked by where
        // it sits in the list, not by which PMAuth it holds.
        boolean isSelected = selectedPositions.contains(helper.getLayoutPosition());

        // 设置条目选择状态
        helper.setImageResource(R.id.check, isSelected ? R.mipmap.selected_nor : R.mipmap.selected_pre);
        helper.setBackgroundRes(R.id.container, isSelected ? R.drawable.bg_item_selected : R.drawable.bg_item);

        // 设置点击事件
        helper.addOnClickListener(R.id.container);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public Set<Integer> getSelectedPositions() {
        // Hands out the adapter's own set rather than a copy, so a caller that edits it changes
        // what convert draws on the next redraw.
        return selectedPositions;
    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // The int is boxed, so Set.remove(Object) drops that value rather than treating it as
            // an index.
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }
}
