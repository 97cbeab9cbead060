/*
 * Draws letter group headers for a vertical RecyclerView of LetterItem rows. getItemOffsets
 * reserves headerHeight above row 0 and above each row whose letter differs from the previous
 * row's, onDraw paints a header into that space, and onDrawOver paints a sticky header for the
 * first visible row at the top of the list. Adapter positions are used directly as indices into
 * the list given to the constructor, which is read by reference, so the two must stay the same
 * size and order.
 */
package com.meltevel.intellectualproperty.module.contact.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltevel.widget.letter.LetterItem;

import java.util.List;

public class ContactTitleItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int headerHeight;

    private List<? extends LetterItem> letters;
    private int textPaddingLeft;
    private Rect textBounds;
    /**
     * These static fields are shared by all instances, and each constructor call overwrites
     * textSize.
     */
    private static int headerBackgroundColor = Color.parseColor("#FAFAFA");
    private static int textColor = Color.parseColor("#333333");
    private static int textSize;

    public ContactTitleItemDecoration(Context context, List<? extends LetterItem> items) {
        this.letters = items;

        paint = new Paint();

        textBounds = new Rect();

        // 34dp in pixels, e.g. 102 at a density of 3.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34,
                context.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics());
        // Raw pixels, not scaled by density.
        textPaddingLeft = 14;

        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        // Views without a layout position report -1 and keep the zero offset from super.
        if (position > -1) {
            if (position == 0) {
                outRect.set(0, headerHeight, 0, 0);
            } else {
                // A null letter never starts a group. For letters A, A, B, rows 0 and 2 get
                // headerHeight on top and row 1 gets none.
                if (letters.get(position).getLetter() != null && !letters.get(position).getLetter().equals(letters.get(position - 1).getLetter())) {
                    outRect.set(0, headerHeight, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            // Must use the same rule as getItemOffsets, or headers would be drawn over rows
            // instead of into reserved space.
            if (position > -1) {
                if (position == 0) {
                    drawHeader(canvas, left, right, child, layoutParams, position);
                } else {
                    if (letters.get(position).getLetter() != null && !letters.get(position).getLetter().equals(letters.get(position - 1).getLetter())) {
                        drawHeader(canvas, left, right, child, layoutParams, position);
                    }
                }
            }
        }
    }

    private void drawHeader(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        paint.setColor(headerBackgroundColor);
        // Fills exactly the band that getItemOffsets reserved above the child.
        canvas.drawRect(left, child.getTop() - layoutParams.topMargin - headerHeight, right,
                child.getTop() - layoutParams.topMargin, paint);
        paint.setColor(textColor);
        paint.getTextBounds(letters.get(position).getLetter(), 0, letters.get(position).getLetter().length(), textBounds);
        // The baseline sits headerHeight/2 - textHeight/2 above the band's bottom; with
        // headerHeight 102 and a text height of 30 that is 36 pixels up, roughly centring the
        // glyphs.
        canvas.drawText(letters.get(position).getLetter(), child.getPaddingLeft() + textPaddingLeft,
                child.getTop() - layoutParams.topMargin - (headerHeight / 2 - textBounds.height() / 2), paint);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // Nothing is visible, for example with an empty list, so no sticky header is drawn.
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        String letter = letters.get(firstPosition).getLetter();
        View child = parent.findViewHolderForLayoutPosition(firstPosition).itemView;
        boolean flag = false;
        // push the sticky header up when the next group reaches it
        if ((firstPosition + 1) < letters.size()) {
            if (letter != null && !letter.equals(letters.get(firstPosition + 1).getLetter())) {
                // The child is the last row of its group and its bottom has entered the header
                // band. Translating by bottom minus headerHeight, a negative amount, makes the
                // header end at that bottom: top -60 and height 120 give bottom 60 and a shift of
                // -42 with headerHeight 102.
                if ((child.getHeight() + child.getTop()) < headerHeight) {
                    canvas.save();
                    flag = true;
                    canvas.translate(0, child.getHeight() + child.getTop() - headerHeight);
                }
            }
        }
        paint.setColor(headerBackgroundColor);
        canvas.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + headerHeight, paint);
        paint.setColor(textColor);
        paint.getTextBounds(letter, 0, letter.length(), textBounds);
        canvas.drawText(letter, child.getPaddingLeft() + textPaddingLeft,
                parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2), paint);
        if (flag) {
            canvas.restore();
        }
    }
}
