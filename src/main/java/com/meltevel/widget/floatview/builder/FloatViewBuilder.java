/*
 * Turns a view that already has a parent into a draggable floating button. build applies the
 * square size to the view's existing layout params, posts the first placement, and installs a drag
 * listener. The posted step converts the given screen position into parent coordinates once layout
 * has given sizes and positions. moveTo keeps the view inside its parent. The listener returns
 * false on down and until the finger passes the touch slop, so taps still reach the view's click
 * handling. Once dragging, it cancels the view's own touch sequence and consumes the events.
 */
package com.meltevel.widget.floatview.builder;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 悬浮按钮: puts a view that already sits in a layout at a screen position (in pixels), at the
 * given size, and lets it be dragged around its parent. With attachToEdge, a released view slides
 * to the nearer side edge. A tap still reaches the view's click listener.
 */
public class FloatViewBuilder {

    private int positionX;
    private int positionY;
    private boolean attachToEdge = true;
    /**
     * Used for both width and height.
     */
    private int size = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View view;

    public FloatViewBuilder setPositionX(int positionX) {
        this.positionX = positionX;
        return this;
    }

    public FloatViewBuilder setPositionY(int positionY) {
        this.positionY = positionY;
        return this;
    }

    public FloatViewBuilder setAttachToEdge(boolean attachToEdge) {
        this.attachToEdge = attachToEdge;
        return this;
    }

    public FloatViewBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    public FloatViewBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public View build() {
        final View floatView = view;
        ViewGroup.LayoutParams lp = floatView.getLayoutParams();
        // A view without layout params yet keeps its size, and size is not applied.
        if (lp != null) {
            lp.width = size;
            lp.height = size;
            floatView.setLayoutParams(lp);
        }
        // Posted so it runs after layout; before that, the parent's screen location and the view's
        // sizes can still be zero.
        floatView.post(new Runnable() {
            @Override
            public void run() {
                int[] parentLocation = new int[2];
                View parent = (View) floatView.getParent();
                parent.getLocationOnScreen(parentLocation);
                // Converts screen to parent coordinates: a positionX of 300 with the parent at
                // screen x 100 places the view at x 200.
                moveTo(floatView, positionX - parentLocation[0], positionY - parentLocation[1]);
            }
        });
        floatView.setOnTouchListener(new DragTouchListener());
        return floatView;
    }

    /** Places the view at x, y in its parent, kept inside the parent. */
    private static void moveTo(View v, float x, float y) {
        View parent = (View) v.getParent();
        // Clamps x to 0..parentWidth−viewWidth: a 1080-wide parent and a 150-wide view allow
        // 0..930. If the view is wider than the parent, the max makes x 0.
        x = Math.max(0, Math.min(x, parent.getWidth() - v.getWidth()));
        y = Math.max(0, Math.min(y, parent.getHeight() - v.getHeight()));
        v.setX(x);
        v.setY(y);
    }

    private class DragTouchListener implements View.OnTouchListener {
        private float downRawX;
        private float downRawY;
        private float downX;
        private float downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view moves under the finger,
                    // which would shift view-relative coordinates.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = v.getX();
                    downY = v.getY();
                    dragging = false;
                    // Returning false lets the view's own onTouchEvent see the down, which it
                    // needs to report a click later.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging) {
                        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        // Compares squared distances to avoid a square root: with a slop of 8, a
                        // move under 8 px still counts as part of a tap.
                        if (dx * dx + dy * dy < slop * slop) return false;
                        dragging = true;
                        // the view's own touch handling stops here, so the drag is no click
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        v.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // The new position is the view's position at down plus the finger's total
                    // displacement.
                    moveTo(v, downX + dx, downY + dy);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Without a drag, the up is passed on so the view completes its click.
                    if (!dragging) return false;
                    dragging = false;
                    if (attachToEdge) {
                        View parent = (View) v.getParent();
                        // Snaps by comparing the view's centre with the parent's centre: a view
                        // centred left of the middle goes to x 0, and otherwise it goes flush
                        // right.
                        boolean toLeft = v.getX() + v.getWidth() / 2f < parent.getWidth() / 2f;
                        v.animate().x(toLeft ? 0 : parent.getWidth() - v.getWidth()).start();
                    }
                    return true;
            }
            return false;
        }
    }
}
