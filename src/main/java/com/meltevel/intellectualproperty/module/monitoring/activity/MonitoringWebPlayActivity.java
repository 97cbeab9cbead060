/*
 * Shows a camera stream in a VsModeWebView placed in webContainer. The title and page come from
 * the "title" and "url" extras, and resume, pause and destroy are forwarded to the view.
 */
package com.meltevel.intellectualproperty.module.monitoring.activity;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.call.vsmode.player.VsModeWebView;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;

/**
 * 网页播放监控（非萤石云摄像机），extras "title"、"url"
 */
@Route(path = "/Monitoring/WebPlay")
public class MonitoringWebPlayActivity extends AppActivity<BaseEvent> {

    @BindView(R.id.webContainer)
    FrameLayout mWebContainer;

    private VsModeWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.monitoring_activity_web_play;
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        initBack();
    }

    @Override
    protected void loadData() {
        webView = new VsModeWebView(this, mWebContainer);
        // The url is passed as given; the list screen routes here only when a camera has a
        // non-empty web URL.
        webView.loadUrl2(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) webView.onPause2();
    }

    @Override
    protected void onDestroy() {
        // The view is torn down before the base onDestroy, and the null check covers a screen
        // closed before loadData ran.
        if (webView != null) webView.onDestroy2();
        super.onDestroy();
    }
}
