/*
 * Delayed task of LongPressTouchListener that calls its long-click callback with its view,
 * skipping a null callback and ignoring the return value.
 */
package com.meltevel.intellectualproperty.utils;

import android.view.View;

class LongPressRunnable implements Runnable {
    final LongPressTouchListener touchListener;

    LongPressRunnable(LongPressTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        View.OnLongClickListener listener = touchListener.listener;

        if (listener != null) {
            listener.onLongClick(touchListener.view);
        }
    }
}
