/*
 * Hosts a lazily created AgentWeb browser inside a given container to show a source as a web page.
 * The browser exists only after the first loadUrl2 call, and the lifecycle and history methods do
 * nothing before that.
 */
package com.meltevel.call.vsmode.player;

import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.web.AgentWeb;

public class VsModeWebView {

    private AppCompatActivity activity;
    private FrameLayout container;
    private AgentWeb agentWeb;

    public VsModeWebView(AppCompatActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }


    /**
     * Returns false without change when the browser already exists, so repeated loads reuse one
     * instance. Otherwise it builds the browser with full-size parent params and the default
     * indicator, disables wide viewport and overview mode, enables built-in zoom, turns off
     * overscroll and sets a black parent background.
     */
    private boolean initAgentWeb() {
        if (agentWeb != null) {
            return false;
        }
        agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 0)
                .createAgentWeb()
                .get();

        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(false);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(false);
        agentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(Color.BLACK);
        return true;
    }


    public void onDestroy2() {
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    public void onPause2() {
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
    }

    public void onResume2() {
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    public void loadUrl2(String url) {
        initAgentWeb();
        agentWeb.getUrlLoader().loadUrl(url);
    }

    public void clearHistory2() {
        if (agentWeb != null && agentWeb.getWebCreator() != null) {
            agentWeb.getWebCreator().getWebView().clearHistory();
            // History is cleared first, then about:blank replaces the shown page so the previous
            // content disappears.
            agentWeb.getUrlLoader().loadUrl("about:blank");
        }
    }
}
