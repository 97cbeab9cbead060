/*
 * Video surface that scales itself with pinch gestures between 1x and 4x in steps of 0.1. It
 * applies the scale through setScaleX and setScaleY on the view and reports each new value to an
 * optional listener.
 */
package com.meltevel.ezui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

/**
 * 可双指缩放的视频画面（1 到 4 倍）
 */
public class ZoomableTextureView extends TextureView {

    public interface OnScaleChangeListener {
        void onScaleChange(float scaleValue);
    }

    private final ScaleGestureDetector scaleDetector;
    private OnScaleChangeListener scaleChangeListener;
    private float scale = 1.0F;

    public ZoomableTextureView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: scale 1.0 and factor 1.26 give raw 1.26, which is within range and
                // rounds to 1.3.
                float raw = scale * detector.getScaleFactor();
                float value = Math.max(1.0F, Math.min(raw, 4.0F));
                // 保留一位小数
                value = Math.round(value * 10) / 10.0F;
                if (value != scale) {
                    scale = value;
                    setScaleX(scale);
                    setScaleY(scale);
                    if (scaleChangeListener != null) {
                        scaleChangeListener.onScaleChange(scale);
                    }
                    return true;
                }
                // 超出 1 到 4 倍时也消费这次缩放，回缩时立即生效
                return raw < 1.0F || raw > 4.0F;
            }
        });
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        this.scaleChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every event is consumed, so the view keeps receiving the whole pinch sequence.
        return true;
    }
}
