/*
 * Signals to the screen that a request completed, or gives its failure message.
 */
package com.meltevel.intellectualproperty.mvp.main.view;

/**
 * 请求执行结果（如切换项目绑定）
 */
public interface ArticleDetailView {

    void onRefreshComplete();

    void onRefreshFailed(String message);
}
