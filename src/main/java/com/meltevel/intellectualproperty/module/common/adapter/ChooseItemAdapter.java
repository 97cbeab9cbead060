/*
 * Binds Item rows for one level of a level-by-level choice: the title, an arrow only for type 2
 * items, and the selected state for the single row at selectedPosition. setSelectedPosition
 * redraws all rows so the old highlight is cleared.
 */
package com.meltevel.intellectualproperty.module.common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.Item;

import java.util.List;

/**
 * 层级选择的一级；选中行高亮，有下一级（type 2）的行显示箭头
 */
public class ChooseItemAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {
    private int selectedPosition = -1;

    public ChooseItemAdapter(int layoutResId, @Nullable List<Item> data) {
        super(layoutResId, data);
    }

    /**
     * -1 取消选中
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setVisible(R.id.arrow, item.getType() == 2);
        // The adapter position counts header views, so the header count is subtracted before
        // comparing with a data index; with one header, data row 0 sits at adapter position 1 and
        // matches selectedPosition 0.
        helper.itemView.setSelected(helper.getAdapterPosition() - getHeaderLayoutCount() == selectedPosition);
    }
}
