/*
 * GridLayoutManager that refuses to scroll vertically. The grid lays out all its rows, and a
 * scrolling parent does the scrolling.
 */
package com.meltevel.community.common.weiget.pictureselector;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 全部展开的网格（不自身滚动，嵌在可滚动的页面中）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
