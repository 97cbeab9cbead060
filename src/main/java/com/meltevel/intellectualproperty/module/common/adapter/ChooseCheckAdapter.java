/*
 * Shows a list of strings where each row gets its name, a check mark and a click listener on its
 * row container built from the row's position. The mark is visible only while single-check mode is
 * on and the row is the checked one. setCheckedPosition redraws every row, but setSingleCheck does
 * not, so it should be set before rows are bound or be followed by a redraw.
 */
package com.meltevel.intellectualproperty.module.common.adapter;

import android.content.Context;
import android.view.View;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;

import java.util.List;

/**
 * 名称列表，可标出选中的一行（单选）
 */
public class ChooseCheckAdapter extends BaseAdapter<String> {
    private boolean singleCheck;
    /**
     * -1 matches no row, so no mark shows until a position is set.
     */
    private int checkedPosition = -1;

    public ChooseCheckAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setSingleCheck(boolean singleCheck) {
        this.singleCheck = singleCheck;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseHolder holder, String item, int position) {
        holder.setText(R.id.name, item);
        // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether or not
        // a row is checked.
        holder.setVisibility(R.id.checked, singleCheck && position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.setOnClickListener(R.id.container, new PositionClickListener(position));
    }
}
