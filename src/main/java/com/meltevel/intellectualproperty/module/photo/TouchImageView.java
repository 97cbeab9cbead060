/*
 * Shows an image whose zoom and pan are kept in a user matrix applied on top of a fit-center base
 * matrix. Pinching scales around the focus point between 1x and MAX_SCALE, and dragging pans only
 * while zoomed in. A double tap calls reset, and a single tap becomes performClick. While zoomed
 * in, the view asks its parent not to intercept touches.
 */
package com.meltevel.intellectualproperty.module.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放、拖动的图片；双击还原
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Holds the total zoom relative to fit-center, which onScale keeps between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step is clamped so the total stays in range. At scale 3, a gesture factor
                // of 2 is cut to 4/3, giving a scale of 4. At scale 1, any factor below 1 becomes
                // 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fit size the drag is not consumed.
                if (scale <= 1f) return false;
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    private void applyMatrix() {
        setScaleType(ScaleType.MATRIX);
        // The base matrix is rebuilt on each change because the view size and the drawable can
        // change between calls. The user matrix is applied after it, so zoom and pan work in view
        // coordinates.
        Matrix base = new Matrix();
        // With no drawable, only the user matrix is applied.
        if (getDrawable() != null) {
            RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            base.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        base.postConcat(matrix);
        setImageMatrix(base);
    }

    /**
     * 还原为适应控件的大小
     */
    public void reset() {
        scale = 1f;
        matrix.reset();
        // FIT_CENTER makes the view compute its own matrix, so the user matrix has no effect until
        // the next gesture calls applyMatrix.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大后不让父控件（ViewPager）翻页
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // Consuming every event keeps both detectors receiving the whole gesture. Clicks still
        // happen through onSingleTapConfirmed, which calls performClick.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
