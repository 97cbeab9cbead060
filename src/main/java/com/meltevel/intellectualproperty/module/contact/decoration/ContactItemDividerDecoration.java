/*
 * Draws a thin divider under every visible row of a RecyclerView. getItemOffsets reserves one
 * pixel below each item, and onDraw paints a #EEEEEE one-pixel rectangle into that gap. The line
 * starts 68dp in from the list's left padding and ends at its right padding.
 */
package com.meltevel.intellectualproperty.module.contact.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A 1px line under each contact row, starting after the avatar (68dp from the left).
 */
public class ContactItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int insetLeft;

    public ContactItemDividerDecoration(Context context) {
        paint.setColor(Color.parseColor("#EEEEEE"));
        // Converted once from dp to pixels; at a density of 3 the inset is 204px.
        insetLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This one-pixel bottom offset is what leaves room for the line drawn in onDraw, so the
        // two must keep the same height.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // Drawn from the child's bottom edge down one pixel, inside the offset reserved for
            // it.
            c.drawRect(parent.getPaddingLeft() + insetLeft, top, right, top + 1, paint);
        }
    }
}
