package com.meltevel.intellectualproperty.utils;

import android.os.Handler;
import android.view.View;

public class LongPressUtil {
    /**
     * 长按时间监听
     *
     * @param handler  Handler
     * @param view     View
     * @param duration 持续时间
     * @param listener listener
     */
    public static void setLongPressListener(Handler handler, final View view, final long duration, View.OnLongClickListener listener) {
        view.setOnTouchListener(new LongPressTouchListener(handler, duration, listener, view));
    }
}
