/*
 * Opens the web page named by the "url" Intent extra in an AgentWeb view, and the title bar shows
 * the "title" extra until the page reports its own title. initView reads the title and the
 * "loadCacheElseNetwork" flag and finds the container. initData reads both useCache and container,
 * so it depends on initView having run first; it then builds the web view and starts the load.
 * When the cache flag is set, a timestamp parameter is appended to the URL and the cache mode
 * prefers stored content. Lifecycle calls and the back key are forwarded to AgentWeb, and the
 * title bar buttons either go back through the page history or close the screen.
 */
package com.meltevel.intellectualproperty.module.web;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.utils.NetworkUtils;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.web.AgentWeb;
import com.meltevel.web.DefaultWebClient;
import com.meltevel.web.IWebLayout;
import com.meltevel.web.WebChromeClient;

@Route(path = "/Web/Ex")
public class WebViewExActivity extends AppActivity {

    @Override
    public void initListener() {

    }

    private RelativeLayout container;
    private String title;
    /**
     * Set from the "loadCacheElseNetwork" extra, which defaults to false.
     */
    private boolean useCache;
    private  String url;
    /**
     * Set to the web view's current URL each time a page title is received.
     */
    private String currentUrl;

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");

        // Appends a dt parameter holding the current time in milliseconds, joined with "&" if the
        // URL already has a query and with "?" otherwise. For example, "page?a=1" becomes
        // "page?a=1&dt=<millis>" and "page" becomes "page?dt=<millis>". An empty or null URL is
        // left unchanged.
        if (useCache) {
            if (!StringUtils.isEmpty(url)) {
                if (url.indexOf("?") != -1) {
                    url += "&dt=" + System.currentTimeMillis();
                } else {
                    url += "?dt=" + System.currentTimeMillis();
                }
            }
        }
        final View contentView = getLayoutInflater().inflate(R.layout.web_content, null);
        AgentWeb.IndicatorBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1));
        getActivity();
        mAgentWeb = builder
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.colorPrimary), 1)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Reads the title from view.getTitle() rather than from the callback's
                        // title argument, and stores it in the field of the same name.
                        WebViewExActivity.this.title = view.getTitle();
                        setTitleText(WebViewExActivity.this.title);
                        WebViewExActivity.this.currentUrl = view.getUrl();
                    }
                })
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
                .createAgentWeb()
                .ready()
                .go(url);

        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(false);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(false);
        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(false);

        // With the flag set, WebView serves a cached response when one exists and uses the network
        // otherwise. Without it, the cache mode stays as AgentWeb configured it.
        if (useCache) {
            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The offline notice is only a message; the load above has already been started either
        // way.
        if (!NetworkUtils.isConnected()) showMessage(getString(R.string.net_unconnect_check));
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        useCache = getIntent().getBooleanExtra("loadCacheElseNetwork", false);

        // A missing or empty title falls back to a fixed default text.
        if (TextUtils.isEmpty(title)) title = "详情";

        // container must be set here, before initData passes it to AgentWeb as the parent view.
        container = findViewById(R.id.container);

        setTitleText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_ex_activity;
    }

    @OnClick({R.id.title_left_iv, R.id.close})
    @Override
    public void onClick(View v) {
        // The left title icon steps back through the page history and leaves the screen only when
        // no earlier page remains. The close button finishes the activity at once, ignoring any
        // history.
        switch (v.getId()) {
            case R.id.title_left_iv:
                if (mAgentWeb != null) {
                    if (!mAgentWeb.back()) {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
                break;


            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web cache is cleared and the AgentWeb lifecycle is destroyed after the activity's
        // own onDestroy.
        mAgentWeb.clearWebCache();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    //<region> 活动周期
    private AgentWeb mAgentWeb;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, so the back key walks the page history before the activity
        // handles it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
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
    //<endregion>
}
