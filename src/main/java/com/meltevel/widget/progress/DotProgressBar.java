/*
 * Draws DOT_COUNT dots in a row, one in the highlight color and the rest grey, and while running
 * moves the highlight one dot to the right every FRAME_DELAY ms, wrapping back to the first. The
 * step runnable lives on the view's message queue and reposts itself. startProgress and
 * stopProgress set running and add or remove that runnable, and the attach and detach callbacks
 * repost or drop it so the cycle follows the window. Each of the eight public start and stop names
 * forwards to that one pair.
 */
package com.meltevel.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 加载中的跳动圆点: three dots, one lit in turn. Showing makes the view visible and starts the
 * cycle; hiding stops it and makes the view GONE. The callers name the same pair
 * startProgress/stopProgress, start/stop, show/hide, showProgress/hideProgress and r/j.
 */
public class DotProgressBar extends View {

    private static final int DOT_COUNT = 3;
    private static final long FRAME_DELAY = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotRadius;
    private final int dotSpacing;
    private int litIndex;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Wraps 0, 1, 2, 0; the invalidate redraws with the next dot lit, and the repost keeps
            // the cycle going until removeCallbacks drops it.
            litIndex = (litIndex + 1) % DOT_COUNT;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public DotProgressBar(Context context) {
        this(context, null);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotRadius = dp(4);
        dotSpacing = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void startProgress() {
        setVisibility(VISIBLE);
        // Visibility is set before the guard so a repeated start still shows the view, while the
        // guard keeps it from resetting litIndex or queueing a second step.
        if (running) return;
        running = true;
        litIndex = 0;
        // Clears any queued step before posting, so this start leaves exactly one pending.
        removeCallbacks(step);
        postDelayed(step, FRAME_DELAY);
        invalidate();
    }

    public void stopProgress() {
        // Safe to call when not running; removing a runnable that is not queued does nothing.
        running = false;
        removeCallbacks(step);
        setVisibility(GONE);
    }

    public void start() {
        startProgress();
    }

    public void stop() {
        stopProgress();
    }

    public void show() {
        startProgress();
    }

    public void hide() {
        stopProgress();
    }

    public void showProgress() {
        startProgress();
    }

    public void hideProgress() {
        stopProgress();
    }

    public void r() {
        startProgress();
    }

    public void j() {
        stopProgress();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural size is the dots plus the gaps between them plus padding, e.g. radius 4 dp and
        // spacing 8 dp give 3*8 + 2*8 = 40 dp wide and 8 dp tall; resolveSize lets an exact or
        // at-most spec from the parent override it.
        int width = getPaddingLeft() + getPaddingRight() + DOT_COUNT * dotRadius * 2 + (DOT_COUNT - 1) * dotSpacing;
        int height = getPaddingTop() + getPaddingBottom() + dotRadius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = DOT_COUNT * dotRadius * 2 + (DOT_COUNT - 1) * dotSpacing;
        // Centers the row in the actual width: x starts at the first dot's center, half the spare
        // width plus one radius, and each loop moves one diameter plus one gap.
        float x = (getWidth() - total) / 2f + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // While stopped every dot is grey, so a leftover litIndex never shows.
            paint.setColor(running && i == litIndex ? Color.parseColor("#3F8EF7") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(x, y, dotRadius, paint);
            x += dotRadius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps an attach that follows a start from leaving two steps queued.
        removeCallbacks(step);
        if (running) postDelayed(step, FRAME_DELAY);
    }
}
