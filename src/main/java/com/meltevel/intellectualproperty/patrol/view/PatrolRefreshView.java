package com.meltevel.intellectualproperty.patrol.view;

import com.meltevel.intellectualproperty.base.callback.BaseViewCallback;

/**
 * Home data for the main screen: unread count, notices, patrol points, punit config and marking a
 * message read.
 */
public interface PatrolRefreshView extends BaseViewCallback {

    /**
     * 标记消息已读
     */
    void showPage(int id);

    /**
     * 接收服务端数据成功
     */
    void showSaved();

    /**
     * 显示下拉刷新控件
     */
    void showRefresh();

    /**
     * 加载项目配置
     */
    void loadPunitConfig();

    /**
     * 隐藏等待加载框
     */
    void hideLoading();
}
