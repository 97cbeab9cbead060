/*
 * Shows an HTML string from the "text" Intent extra inside an AgentWeb view hosted in the
 * binding's container. initView builds the web view from the web_content layout, loads the string
 * as page data, and then turns off wide viewport, overview mode and zoom controls. Pause, resume
 * and destroy are forwarded to AgentWeb's lifecycle object. The back key and the left title button
 * first step back through the page history and close the screen only when there is no page to
 * return to.
 */
package com.meltevel.intellectualproperty.module.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.databinding.WebTextActivityBinding;
import com.meltevel.web.AgentWeb;
import com.meltevel.web.DefaultWebClient;
import com.meltevel.web.IWebLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Route(path = "/Web/Text")
public class WebTextActivity extends BaseActivity2<WebTextActivityBinding> {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.clearWebCache();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key goes to AgentWeb first, so a back press moves back through the page history
        // while there is any, and falls through to the activity otherwise.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {

        // mAgentWeb is null until initView has built it; in that case, or when back() reports no
        // earlier page, the screen itself goes back.
        if (mAgentWeb != null) {
            if (!mAgentWeb.back()) {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The web lifecycle is paused before the activity's own onPause and resumed before its
        // onResume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    private AgentWeb mAgentWeb;
    private String text;
    @Override
    protected void initView(Bundle savedInstanceState) {
        text = getIntent().getStringExtra("text");

        // The layout is inflated without a parent; the IWebLayout below hands its webViewParent
        // group and webView to AgentWeb, which places that group into binding.container at
        // match-parent size (-1, -1).
        final View contentView = getLayoutInflater().inflate(R.layout.web_content, null);
        AgentWeb.IndicatorBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(binding.container, new LinearLayout.LayoutParams(-1, -1));
        getContext();
        mAgentWeb = builder
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.colorPrimary), 1)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new IWebLayout() {
                    @NonNull
                    @Override
                    public ViewGroup getLayout() {
                        return contentView.findViewById(R.id.webViewParent);
                    }

                    @Nullable
                    @Override
                    public WebView getWebView() {
                        return contentView.findViewById(R.id.webView);
                    }

                })
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb().ready().get();
        try {
            // The content is percent-encoded before loadData, with spaces as %20 (URLEncoder's "+"
            // would show as a plus sign). "utf-8" is a charset every JVM must support, so the
            // catch below does not fire for it.
            mAgentWeb.getUrlLoader().loadData(URLEncoder.encode(text, "utf-8").replace("+", "%20"), "text/html", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // These settings are applied after the load call. With wide viewport and overview mode
        // off, the content is laid out at the view's width, and built-in zoom stays disabled.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(false);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(false);
        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(false);
    }
}
