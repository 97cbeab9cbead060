/*
 * Item decoration that reserves the drawable's intrinsic height below each item and paints the
 * drawable either as a line across the width under each item or as a strip to the right of each
 * item, depending on orientation. The offset reserved in getItemOffsets is at the bottom in both
 * modes, and onDraw sets new bounds on the single shared drawable for every child before drawing
 * it.
 */
package com.meltevel.community.common.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：每项下方留出 drawable 的高度；
 * HORIZONTAL 在每项下方画横线，VERTICAL 在每项右侧画竖线
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;
    private final int dividerSize;

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
        // A negative intrinsic height, as a colour drawable reports, becomes 0, so no space is
        // reserved.
        this.dividerSize = Math.max(0, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets this bottom offset, the last one included.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the currently attached children are painted; onDraw runs beneath the item views.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The cast holds because every RecyclerView child carries RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Begins below the child's bottom margin and spans the parent's width minus its
                // left and right padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize);
            } else {
                int left = child.getRight() + params.rightMargin;
                // The strip is dividerSize wide and reaches dividerSize past the child's bottom;
                // example: a child from top 0 to bottom 100 with right 300 and size 2 gives bounds
                // (300, 0) to (302, 102).
                divider.setBounds(left, child.getTop(), left + dividerSize, child.getBottom() + dividerSize);
            }
            divider.draw(c);
        }
    }
}
