/*
 * Custom view that draws a pill-shaped button from four stored values: state, progress clamped to
 * 0–100, text and text size. Each setter calls invalidate, and onDraw reads the values. While
 * downloading, it draws a pale track with a main-colour fill clipped to the rounded shape, whose
 * width is the progress fraction. Otherwise it draws a solid pill, in the main colour when enabled
 * or installing and pale otherwise. The text is centred in the button.
 */
package com.meltevel.update.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 下载进度按钮: a rounded button whose fill shows the download progress and whose text says the
 * state. States: 0 normal, 1 downloading, 2 installing.
 */
public class AnimDownloadProgressButton extends View {

    private static final int NORMAL = 0;
    private static final int DOWNLOADING = 1;
    private static final int INSTALLING = 2;

    private static final int COLOR_MAIN = Color.parseColor("#3F8EF7");
    private static final int COLOR_BACK = Color.parseColor("#D6E6FD");

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path clipPath = new Path();

    private int state = NORMAL;
    /** 0 to 100. */
    private float progress;
    private CharSequence currentText = "";

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        setClickable(true);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamps to 0–100: 120 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    /**
     * Sets the progress and shows it after the text, e.g. ("", 45) shows "45%".
     */
    public void setProgressText(String text, float progress) {
        setProgress(progress);
        // Uses the clamped value, truncated by the int cast: progress 45.7 gives "45%", and 130
        // gives "100%".
        setCurrentText(text + (int) this.progress + "%");
    }

    public void setCurrentText(CharSequence text) {
        currentText = text == null ? "" : text;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A radius of half the height makes both ends full semicircles.
        float radius = bounds.height() / 2;
        if (state == DOWNLOADING) {
            backgroundPaint.setColor(COLOR_BACK);
            canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            // The save/restore pair limits the rounded clip to the fill, so the fill's square left
            // end follows the curved corners and the text is drawn unclipped.
            canvas.save();
            canvas.clipPath(clipPath);
            backgroundPaint.setColor(COLOR_MAIN);
            // The fill's right edge is left plus width × progress/100: with a width of 200 and
            // progress 30, it ends 60 px in.
            canvas.drawRect(bounds.left, bounds.top, bounds.left + bounds.width() * progress / 100f, bounds.bottom, backgroundPaint);
            canvas.restore();
        } else {
            backgroundPaint.setColor(isEnabled() || state == INSTALLING ? COLOR_MAIN : COLOR_BACK);
            canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        }
        // Below 50% the fill has not yet reached the centre where the text sits, so the text uses
        // the main colour against the pale track; from 50% on, it turns white.
        textPaint.setColor(state == DOWNLOADING && progress < 50 ? COLOR_MAIN : Color.WHITE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent+descent from centerY sets the baseline
        // so the glyphs sit vertically centred.
        canvas.drawText(currentText, 0, currentText.length(), bounds.centerX(),
                bounds.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws because onDraw picks the background colour from isEnabled.
        invalidate();
    }
}
