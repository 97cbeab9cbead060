package com.meltevel.web;

import android.webkit.WebView;

/**
 * The chrome client given to {@link AgentWeb}. The load progress drives the page's indicator, so
 * an override of onProgressChanged should call super.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb.Indicator indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) indicator.setProgress(newProgress);
    }
}
