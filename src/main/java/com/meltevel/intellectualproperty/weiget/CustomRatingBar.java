package com.meltevel.intellectualproperty.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.meltevel.intellectualproperty.R;

/**
 * Five-star score, 5 at first; touching the n-th star sets n and tells the listener.
 */
public class CustomRatingBar extends View {

    public interface OnStarClickListener {
        void onStarClick(int score);
    }

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int score = STARS;
    private OnStarClickListener listener;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStarClickListener(OnStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STARS, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int touched = (int) (event.getX() / (getWidth() / (float) STARS)) + 1;
            score = Math.max(1, Math.min(STARS, touched));
            invalidate();
            if (listener != null) listener.onStarClick(score);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        float radius = Math.min(cell, getHeight()) / 2 - 4;
        for (int i = 0; i < STARS; i++) {
            paint.setColor(i < score ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.LTGRAY);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
