/*
 * A FrameLayout whose last child, the surface, is dragged horizontally by a ViewDragHelper to
 * uncover a menu view placed against the right padding edge. The drag callback keeps the surface
 * between the left padding edge and that edge minus the menu width and pins its top. It records
 * the shift in surfaceOffset and on release settles fully open or closed. onLayout reapplies
 * surfaceOffset after every layout so an open row stays open, and open and close animate through
 * smoothSlideViewTo and computeScroll. Touch handling is taken over only once addDrag has set a
 * menu.
 */
package com.meltevel.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑菜单: the last child is the surface; the view given to {@link #addDrag} lies behind it on
 * the right and is revealed by dragging the surface to the left.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        /**
         * Right is the only edge; the menu is always placed on the right.
         */
        Right
    }

    public enum Status {
        Close, Middle, Open
    }

    private final ViewDragHelper dragHelper;
    private View menuView;
    /** How far the surface is moved left, 0 (closed) to the menu width (open). */
    private int surfaceOffset;
    /**
     * Down position of the current gesture, used to tell a sideways move from a vertical one.
     */
    private float downX;
    private float downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void addDrag(DragEdge edge, View child) {
        menuView = child;
        // Requests a layout so onLayout places the new menu.
        requestLayout();
    }

    private View getSurfaceView() {
        // FrameLayout draws its last child on top, so this child covers the menu.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getMenuWidth() {
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || menuView == null) return Status.Close;
        // How far the surface sits left of its closed position, e.g. padding 0 and surface left
        // -60 with a 120 px menu gives 60 (Middle), and -120 gives Open.
        int offset = getPaddingLeft() - surface.getLeft();
        if (offset <= 0) return Status.Close;
        if (offset >= getMenuWidth()) return Status.Open;
        return Status.Middle;
    }

    public void open() {
        slideTo(getMenuWidth());
    }

    public void close() {
        slideTo(0);
    }

    private void slideTo(int offset) {
        View surface = getSurfaceView();
        if (surface == null || menuView == null) return;
        // smoothSlideViewTo returns true while there is still distance to cover, and the frames
        // then run through computeScroll; when the surface is already at the target it returns
        // false and the offset is stored directly.
        if (dragHelper.smoothSlideViewTo(surface, getPaddingLeft() - offset, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            surfaceOffset = offset;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (menuView != null && menuView != surface) {
            // The right padding edge in this layout's own coordinates; the menu keeps the top and
            // bottom FrameLayout gave it, and only its horizontal place changes.
            int menuRight = right - left - getPaddingRight();
            menuView.layout(menuRight - menuView.getMeasuredWidth(), menuView.getTop(), menuRight, menuView.getBottom());
        }
        if (surface != null) {
            // super.onLayout put the surface back at its closed position, so the stored offset is
            // applied again; clamping covers a menu that got narrower, e.g. offset 150 with a 120
            // px menu shifts the surface by 120.
            surfaceOffset = Math.min(surfaceOffset, getMenuWidth());
            surface.offsetLeftAndRight(-surfaceOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a menu the layout behaves as a plain FrameLayout.
        if (menuView == null) return super.onInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        // Once the helper starts a drag, the parent may not intercept the rest of the gesture.
        if (intercept) getParent().requestDisallowInterceptTouchEvent(true);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menuView == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // a sideways move keeps the list from taking the gesture over
            float dx = Math.abs(event.getX() - downX);
            // Counts only past the touch slop and when wider than tall, e.g. dx 20 and dy 5 with
            // slop 8 qualifies, while dx 20 and dy 30 does not.
            if (dx > dragHelper.getTouchSlop() && dx > Math.abs(event.getY() - downY))
                getParent().requestDisallowInterceptTouchEvent(true);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, even on parts of the surface
        // that are not clickable.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation by one frame and asks for another frame until it stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the surface can be grabbed, and only once a menu exists.
            return child == getSurfaceView() && menuView != null;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range above zero lets the helper start a horizontal drag over a child that takes
            // clicks itself; with no menu it is 0.
            return getMenuWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft() - getMenuWidth();
            // Clamps left into [padding - menu width, padding], e.g. padding 0 and menu 120: left
            // -150 becomes -120 and left 10 becomes 0.
            return Math.max(min, Math.min(left, getPaddingLeft()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top where it is, so dragging is horizontal only.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Keeps surfaceOffset in step with the drag so the next onLayout restores the same
            // position.
            surfaceOffset = getPaddingLeft() - left;
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int menuWidth = getMenuWidth();
            // Any leftward fling opens and any rightward fling closes; with no velocity it opens
            // past half the menu, e.g. a 120 px menu released at 70 opens and at 50 closes.
            boolean open = xvel < 0 || (xvel == 0 && surfaceOffset > menuWidth / 2);
            dragHelper.settleCapturedViewAt(getPaddingLeft() - (open ? menuWidth : 0), releasedChild.getTop());
            invalidate();
        }
    }
}
