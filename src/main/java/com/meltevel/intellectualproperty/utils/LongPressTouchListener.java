/*
 * Turns a press held for duration milliseconds into a long-click callback. ACTION_DOWN posts a
 * LongPressRunnable on the handler; lifting, cancelling or moving more than 50 pixels from the
 * down point removes it before it fires. One task instance is reused, so removeCallbacks always
 * matches the pending post.
 */
package com.meltevel.intellectualproperty.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class LongPressTouchListener implements View.OnTouchListener {
    final Handler handler;
    final long duration;
    final View.OnLongClickListener listener;
    final View view;

    private int downX, downY;
    private int touchSlop;
    private Runnable longPressTask;

    LongPressTouchListener(Handler handler, long duration, View.OnLongClickListener listener, View view) {
        this.handler = handler;
        this.duration = duration;
        this.listener = listener;
        this.view = view;

        this.touchSlop = 50;//此值可调节
        this.longPressTask = new LongPressRunnable(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果有等待中的线程就先注销
                handler.removeCallbacks(longPressTask);
                //记录此时按下的坐标
                downX = x;
                downY = y;
                //给handler设置一个延时，延时时间到了，线程还没有被注销就认为这是一次长按
                handler.postDelayed(longPressTask, duration);
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动超过允许范围则取消长按
                if (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop) {
                    handler.removeCallbacks(longPressTask); // 有移动则直接删除
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view's own click and long-click handling
        // does not run while this listener is set.
        return true;
    }
}
