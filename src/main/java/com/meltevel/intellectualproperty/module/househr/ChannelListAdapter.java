/*
 * Lists door channels with a check image on each row and keeps the checked rows as a sorted set of
 * positions rather than of channels. toggleSelect flips one position and toggleSelectAll checks or
 * clears all of them; both redraw the whole list. The page reads the choice through
 * getSelectedCount and getSelectedPositions, and clicks on the row container reach it as child
 * clicks.
 */
package com.meltevel.intellectualproperty.module.househr;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.unit.DoorChannel;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * 开门通道列表，可多选
 */
public class ChannelListAdapter extends BaseQuickAdapter<DoorChannel, BaseViewHolder> {

    // 已选择的通道位置
    private Set<Integer> selectedPositions = new TreeSet<>();

    public ChannelListAdapter(@Nullable ArrayList<DoorChannel> data) {
        super(R.layout.househr_item_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorChannel item) {
        helper.setText(R.id.title, item.getDcName());
        // 梯控通道显示已选楼层
        helper.setGone(R.id.floor, item.getIsLc() == 1);
        // A null floors value shows as blank, so a recycled row never keeps another channel's
        // floors.
        helper.setText(R.id.floor, item.getFnums() == null ? "" : item.getFnums());
        // The layout position is matched against the stored indices, so selections stay tied to
        // positions and do not follow items if the data list changes.
        boolean isSelected = selectedPositions.contains(helper.getLayoutPosition());
        helper.setImageResource(R.id.check, isSelected ? R.mipmap.selected_nor : R.mipmap.selected_pre);
        helper.addOnClickListener(R.id.container);
    }

    public void toggleSelect(int position) {
        if (selectedPositions.contains(position)) {
            // position is boxed, so this removes by value from the set.
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 全部已选时全撤销，否则全选
     */
    public void toggleSelectAll() {
        // Compares counts only: with 5 items and {0,1,2,3,4} stored it clears the set; with 3
        // stored it adds 0 through 4, and the set ignores the duplicates.
        if (selectedPositions.size() >= getData().size()) {
            selectedPositions.clear();
        } else {
            for (int i = 0; i < getData().size(); i++) {
                selectedPositions.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public Set<Integer> getSelectedPositions() {
        // Returns the live set, so changes the caller makes alter the adapter's selection.
        return selectedPositions;
    }
}
