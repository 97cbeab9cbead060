/*
 * Touch helpers for views: an alpha effect while pressed, and a guard that swallows a release
 * arriving within 500 ms of the last accepted one, plus an OnClickListener base class that applies
 * the same debounce at click level. Both touch helpers install themselves with setOnTouchListener,
 * so a view keeps only the last one applied. The one-line aliases forward to these two helpers.
 */
package com.meltevel.community.common.util;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击效果与防重复点击
 */
public class ViewUtils {

    private static final long CLICK_INTERVAL = 500;

    /**
     * 防重复点击：间隔 500ms 内的再次点击被忽略
     */
    public static abstract class OnSingleClickListener implements View.OnClickListener {

        /**
         * Stored per listener instance, so one instance shared by several views debounces all of
         * them together.
         */
        private long lastClickTime;

        public abstract void onSingleClick(View v);

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            // Example: clicks at 1000 and 1300 ms deliver only the first, and a click at 1600 ms
            // passes because it is 600 ms after the last delivered click.
            if (now - lastClickTime < CLICK_INTERVAL)
                return;
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    /** 按下时半透明 */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyClickEffect(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
            }
            // Returning false lets the view go on handling the event, so its clicks still fire.
            return false;
        });
    }

    public static void setClickEffect(View view) {
        applyClickEffect(view);
    }

    public static void setupItemView(View view) {
        applyClickEffect(view);
    }

    /** 间隔 500ms 内的再次点击不送达点击监听 */
    @SuppressLint("ClickableViewAccessibility")
    public static void applySingleClick(View view) {
        // A one-element array lets the lambda update the time; each call creates its own array, so
        // every view gets a separate timer.
        final long[] lastUp = {0};
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() != MotionEvent.ACTION_UP)
                return false;
            long now = SystemClock.elapsedRealtime();
            // Consuming ACTION_UP keeps it from the view's own click handling, and
            // setPressed(false) clears the pressed state left by the earlier ACTION_DOWN; a
            // rejected release does not move lastUp, so the gap is measured from the last accepted
            // one.
            if (now - lastUp[0] < CLICK_INTERVAL) {
                v.setPressed(false);
                return true;
            }
            lastUp[0] = now;
            return false;
        });
    }

    public static void applyDoubleClickGuard(View view) {
        applySingleClick(view);
    }

    public static void preventDoubleClick(View view) {
        applySingleClick(view);
    }

    public static void setupClickGuard(View view) {
        applySingleClick(view);
    }
}
