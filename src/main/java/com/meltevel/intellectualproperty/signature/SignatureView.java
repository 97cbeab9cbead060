/*
 * Captures a finger-drawn signature. init makes an off-screen bitmap, optionally pre-filled from
 * an image file, plus a canvas on it; touches build a Path that onDraw paints live over the
 * bitmap, and when the finger lifts the path is drawn into the bitmap and reset. isEmpty and
 * getSignatureBitmap read the result, while clear and release wipe or free it.
 */
package com.meltevel.intellectualproperty.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指轨迹画在一张与控件同大小的位图上
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas canvas;
    private int backgroundColor = Color.TRANSPARENT;
    private float lastX, lastY;
    /**
     * Cleared by init and clear; set false when a stroke ends or a saved image is loaded.
     */
    private boolean empty = true;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setPaintWidth(3);
    }

    /**
     * 初始化画板
     *
     * @param width  宽(px)
     * @param height 高(px)
     * @param path   已有签名图片的路径，可为空
     */
    public void init(int width, int height, String path) {
        // Frees any earlier bitmap before making a new one.
        release();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        empty = true;
        if (path != null) {
            Bitmap saved = BitmapFactory.decodeFile(path);
            if (saved != null) {
                canvas.drawBitmap(saved, 0, 0, null);
                empty = false;
            }
        }
        // Needs existing layout params, since getLayoutParams would be null here; the view takes
        // exactly the bitmap size.
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        requestLayout();
        invalidate();
    }

    /** 画笔宽度(dp) */
    public void setPaintWidth(int width) {
        // dp to px: the default 3 dp at density 2.0 gives a 6 px stroke.
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        backgroundColor = color;
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * @param clearBlank 是否裁掉四周空白（只用到 false：整张画板）
     */
    public Bitmap getSignatureBitmap(boolean clearBlank) {
        // Hands out the live bitmap, not a copy, or null before init; the next init or release
        // recycles it.
        return bitmap;
    }

    public void clear() {
        if (canvas != null) {
            // SRC replaces every pixel, so strokes vanish even with a transparent background,
            // which a normal draw over them would not clear.
            canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        }
        path.reset();
        empty = true;
        invalidate();
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
        path.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canvas == null) {
            // Before init there is nothing to draw into, so the gesture is declined.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the last point as control and the midpoint as end: moving from (10,10) to
                // (20,30) ends the curve at (15,20), which smooths the line.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                // Commits the stroke into the bitmap; even a tap with no movement counts and sets
                // empty to false.
                canvas.drawPath(path, paint);
                path.reset();
                empty = false;
                break;
        }
        invalidate();
        return true;
    }
}
