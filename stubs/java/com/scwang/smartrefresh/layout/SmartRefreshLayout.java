/** Stand-in for SmartRefreshLayout 1.x (not served): a container whose content refreshes on a pull down and loads more at its end. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, no header or footer view is shown and nested scrolling is not handled. Only
 * the first child moves while it is dragged, and it springs back to its place on release even when
 * a refresh starts, where the library holds the content open under its header until the refresh
 * ends.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** The content follows the finger at half its distance. */
    private static final float DRAG_RATE = 0.5f;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mFooterNoMoreData = false;
    private boolean mRefreshing;
    private boolean mLoading;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    /** Pull distance (after the drag rate) that starts a refresh: the 1.x header height. */
    private final int mHeaderHeight;
    /** Push distance (after the drag rate) that starts a load: the 1.x footer height. */
    private final int mFooterHeight;
    private float mTouchY;
    /** 1 while pulling down to refresh, -1 while pushing up to load more, 0 otherwise. */
    private int mDragDirection;
    private View mScrollableView;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrollableView == null && getChildCount() > 0) {
            mScrollableView = findScrollableView(getChildAt(0));
            if (mScrollableView instanceof RecyclerView) {
                // Auto load more: scrolling the list down to its end asks for the next page.
                ((RecyclerView) mScrollableView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && mEnableAutoLoadMore && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                            notifyLoadMore();
                        }
                    }
                });
            }
        }
    }

    /** The content view, or the first RecyclerView inside it. */
    private static View findScrollableView(View content) {
        List<View> queue = new ArrayList<>();
        queue.add(content);
        for (int i = 0; i < queue.size(); i++) {
            View view = queue.get(i);
            if (view instanceof RecyclerView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int k = 0; k < group.getChildCount(); k++) {
                    queue.add(group.getChildAt(k));
                }
            }
        }
        return content;
    }

    private boolean canContentScroll(int direction) {
        return mScrollableView != null && mScrollableView.canScrollVertically(direction);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mFooterNoMoreData && !mLoading && !mRefreshing;
    }

    private void startDrag(float dy) {
        if (mRefreshing || mLoading) {
            return;
        }
        if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && canLoadMore() && !canContentScroll(1)) {
            mDragDirection = -1;
        }
    }

    private void moveContent(float offset) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDrag(ev.getY() - mTouchY);
                }
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mTouchY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDrag(dy);
                }
                if (mDragDirection != 0) {
                    moveContent(dy * DRAG_RATE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragDirection > 0 && dy * DRAG_RATE >= mHeaderHeight) {
                    notifyRefresh();
                } else if (mDragDirection < 0 && -dy * DRAG_RATE >= mFooterHeight) {
                    notifyLoadMore();
                }
                moveContent(0);
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                mDragDirection = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void notifyRefresh() {
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            // Nobody to finish it: end by itself, as 1.x does.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            }, 3000);
        }
    }

    private void notifyLoadMore() {
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLoadMore();
                }
            }, 2000);
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a listener turns load more on unless it was set by hand. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends the refresh; a refreshed list may have more data again. */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        mFooterNoMoreData = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        mLoading = false;
        return this;
    }

    /** Ends the load; no more loads until the next refresh. */
    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mFooterNoMoreData = true;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Loads when the list is scrolled to its end, without a push. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }
}
