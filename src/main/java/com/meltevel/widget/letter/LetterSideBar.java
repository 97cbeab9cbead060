/*
 * Vertical strip of 27 labels, A to Z then "#". onMeasure asks for a width of two text sizes and
 * one font line per label in height. onDraw splits the actual padded height into 27 equal rows and
 * centres each label in its row, highlighting the touched one. A touch maps its y to a row and
 * tells the listener only when the row changes; release clears the highlight without telling the
 * listener.
 */
package com.meltevel.widget.letter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: A to Z and "#" from top to bottom. Touching or sliding over a letter reports it to
 * the {@link OnTouchLetterChangeListener}.
 */
public class LetterSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    /** The letter under the finger, or -1. */
    private int touchedIndex = -1;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Each row gets an equal share of the padded height: 540 px with no padding gives 20 px per
     * row.
     */
    private float getItemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets the parent's measure specs limit or override these wanted sizes.
        int width = getPaddingLeft() + getPaddingRight() + (int) (paint.getTextSize() * 2);
        int height = getPaddingTop() + getPaddingBottom() + (int) (paint.getFontSpacing() * LETTERS.length);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The baseline is the middle of the row minus half of ascent+descent, which centres the
        // glyphs; ascent is negative.
        float baselineOffset = itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#3F8EF7") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], x, getPaddingTop() + itemHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The row is y divided by the row height: y 105 with 20 px rows and no top padding
                // gives row 5, "F". Positions above or below the strip are clamped, so sliding
                // past an end keeps "A" or "#".
                int index = (int) ((event.getY() - getPaddingTop()) / getItemHeight());
                index = Math.max(0, Math.min(index, LETTERS.length - 1));
                // Moves within the same row neither redraw nor notify the listener.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) listener.onTouchLetterChange(LETTERS[index]);
                }
                // Returning true on down is what makes the view receive the following moves.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 means touching the same letter again reports it again.
                touchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
