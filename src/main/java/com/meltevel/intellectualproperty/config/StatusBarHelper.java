/*
 * Every public method funnels into the private fit, so all names behave alike and differ only in
 * whether loadMore is passed through or fixed to false.
 */
package com.meltevel.intellectualproperty.config;

import android.content.Context;
import android.view.View;

import com.meltevel.intellectualproperty.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Top-of-screen setup under an immersive status bar. A refresh layout gets its load-more switch
 * (off unless asked for); any other view is padded down by the status bar height. Screens call
 * it under many names, all the same function.
 */
public class StatusBarHelper {

    /**
     * The instanceof test takes exactly one branch: a SmartRefreshLayout gets no padding, and any
     * other view ignores loadMore. For example, fitStatusBar on a SmartRefreshLayout sets
     * load-more to false even if it was enabled earlier.
     */
    private static void fit(Context context, View view, boolean loadMore) {
        if (view instanceof SmartRefreshLayout)
            ((SmartRefreshLayout) view).setEnableLoadMore(loadMore);
        else
            StatusBarUtil.setTitleBarPadding(context, view);
    }

    /**
     * Each two-argument form here and below passes false, so calling any of them on a refresh
     * layout turns load-more off.
     */
    public static void fitStatusBar(Context c, View v) { fit(c, v, false); }

    public static void fitsStatusBar(Context c, View v) { fit(c, v, false); }

    public static void fitTitleBar(Context c, View v) { fit(c, v, false); }

    public static void adaptTitleBar(Context c, View v) { fit(c, v, false); }

    public static void adjustTitleBar(Context c, View v) { fit(c, v, false); }

    public static void adjustForStatusBar(Context c, View v) { fit(c, v, false); }

    public static void adjustStatusBar(Context c, View v) { fit(c, v, false); }

    public static void applyToView(Context c, View v) { fit(c, v, false); }

    public static void applyStatusBar(Context c, View v) { fit(c, v, false); }

    /**
     * Three-argument forms forward loadMore unchanged; for a view that is not a SmartRefreshLayout
     * the flag has no effect and the view is padded as usual.
     */
    public static void applyStatusBar(Context c, View v, boolean loadMore) { fit(c, v, loadMore); }

    public static void apply(Context c, View v) { fit(c, v, false); }

    public static void apply(Context c, View v, boolean loadMore) { fit(c, v, loadMore); }

    public static void configure(Context c, View v) { fit(c, v, false); }

    public static void setup(Context c, View v) { fit(c, v, false); }

    public static void setup(Context c, View v, boolean loadMore) { fit(c, v, loadMore); }

    public static void setupDefault(Context c, View v) { fit(c, v, false); }

    public static void setupStatusBar(Context c, View v, boolean loadMore) { fit(c, v, loadMore); }

    public static void setStatusBarPadding(Context c, View v, boolean loadMore) { fit(c, v, loadMore); }

    /**
     * Despite its name, a plain view passed here is padded rather than treated as a refresh
     * layout.
     */
    public static void setupRefreshLayout(Context c, View v) { fit(c, v, false); }

    public static void setupRefreshLayout(Context c, View v, boolean loadMore) { fit(c, v, loadMore); }

    public static void initDefaultRefresh(Context c, View v) { fit(c, v, false); }

    public static void initRefresh(Context c, View v) { fit(c, v, false); }

    public static void initRefresh(Context c, View v, boolean loadMore) { fit(c, v, loadMore); }

    public static void initRefreshLayout(Context c, View v) { fit(c, v, false); }

    public static void initRefreshLayout(Context c, View v, boolean loadMore) { fit(c, v, loadMore); }

    public static void initRefreshLoadMore(Context c, View v, boolean loadMore) { fit(c, v, loadMore); }
}
