/*
 * Draws a timeline in a left margin beside each item: getItemOffsets reserves 32 dp, and onDraw
 * paints a gray segment down from each visible child's dot, then the dot itself, blue for adapter
 * position 0. The last index comes from the given list or, with no list, from the state's item
 * count.
 */
package com.meltevel.intellectualproperty.weiget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Timeline down the left of a list of steps: a dot per item, the newest (first) one stressed,
 * joined by a line that stops at the last item of the given list.
 */
public class ArticleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final List<?> items;
    /**
     * Taken from the system display metrics, so at density 2.0 the 32 dp margin is 64 px.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArticleDividerItemDecoration(Context context, List<?> items) {
        this.items = items;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = (int) (32 * density);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float x = 16 * density;
        float radius = 5 * density;
        // With five items last is 4, so item 4 gets no line below its dot.
        int last = items == null ? state.getItemCount() - 1 : items.size() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The dot sits 16 dp below the child's top, and the segment runs to 16 dp below its
            // bottom, where the next dot is when items touch.
            float cy = child.getTop() + 16 * density;
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(density);
            // The line is drawn before the circle so the dot covers its start; a child with no
            // adapter position (-1) still gets a line and a gray dot.
            if (position < last)
                c.drawLine(x, cy, x, child.getBottom() + 16 * density, paint);
            paint.setColor(position == 0 ? 0xFF1E88E5 : Color.LTGRAY);
            c.drawCircle(x, cy, radius, paint);
        }
    }
}
