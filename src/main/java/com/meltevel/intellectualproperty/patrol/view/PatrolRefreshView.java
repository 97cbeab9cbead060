package com.meltevel.intellectualproperty.patrol.view;

import com.meltevel.intellectualproperty.base.callback.BaseViewCallback;

/**
 * Callback for paged, pull-to-refresh lists. resetPage gives the view the page number to restart
 * from.
 */
public interface PatrolRefreshView extends BaseViewCallback {

    /**
     * 重置页码
     */
    void resetPage(int page);

    /**
     * 接收服务端数据成功
     */
    void showSaved();

    /**
     * 显示下拉刷新控件
     */
    void showRefresh();

    /**
     * 隐藏下拉刷新控件
     */
    void hideRefresh();

    /**
     * 隐藏等待加载框
     */
    void hideLoading();
}
