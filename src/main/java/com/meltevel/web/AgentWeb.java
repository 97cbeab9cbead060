/*
 * Builds and owns a WebView inside a FrameLayout that it adds to a caller-given parent. Staged
 * builders (AgentBuilder, then IndicatorBuilder, then CommonBuilder, then PreAgentWeb) collect the
 * options. The private constructor does all the view and settings work, and go loads the first
 * url. The FrameLayout stacks the page layout, a top progress Indicator fed by the
 * WebChromeClient, and an error view that is inflated on first need and shown or hidden by
 * DefaultWebClient. The inner UrlLoader, AgentWebSettings, WebLifeCycle and WebCreator all act on
 * the same WebView, and WebLifeCycle.onDestroy destroys it.
 */
package com.meltevel.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView set up in a parent view, with a load indicator, an error view for main-frame load
 * errors, back navigation and the life cycle calls. Built by
 * {@code AgentWeb.with(activity).setAgentWebParent(..).useDefaultIndicator(..)...createAgentWeb().ready().go(url)}.
 */
public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity activity;
    private final FrameLayout webParentLayout;
    private final WebView webView;
    private final int errorLayoutId;
    private final int errorClickId;
    private View errorView;

    private final UrlLoader urlLoader = new UrlLoader();
    private final AgentWebSettings agentWebSettings = new AgentWebSettings();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final WebCreator webCreator = new WebCreator();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(CommonBuilder builder) {
        activity = builder.activity;
        errorLayoutId = builder.errorLayoutId;
        errorClickId = builder.errorClickId;

        ViewGroup layout;
        WebView view = null;
        // With a caller layout, its own WebView is used, or a new one is added to fill the layout.
        if (builder.webLayout != null) {
            layout = builder.webLayout.getLayout();
            view = builder.webLayout.getWebView();
            if (view == null) {
                view = new WebView(activity);
                layout.addView(view, new ViewGroup.LayoutParams(-1, -1));
            }
            // A view can have only one parent, so the layout is detached first; otherwise the
            // addView below would throw.
            if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
        } else {
            // Without a caller layout, the WebView itself is the layout.
            view = new WebView(activity);
            layout = view;
        }
        webView = view;

        webParentLayout = new FrameLayout(activity);
        webParentLayout.addView(layout, new FrameLayout.LayoutParams(-1, -1));

        // A caller's chrome client also gets the indicator field set, so progress reaches the bar
        // whichever client is used.
        WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        // The indicator is added after the page layout, so it is drawn on top of it.
        Indicator indicator = new Indicator(activity, builder.indicatorColor);
        // Heights of 0 or less fall back to 3dp, which is then converted to pixels: at density
        // 2.0, 3dp becomes 6px.
        int height = builder.indicatorHeightDp > 0 ? builder.indicatorHeightDp : 3;
        webParentLayout.addView(indicator, new FrameLayout.LayoutParams(-1, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources().getDisplayMetrics())));
        chromeClient.indicator = indicator;

        // The AgentWeb is placed in the caller's parent during construction, before any url is
        // loaded.
        builder.parent.addView(webParentLayout, builder.layoutParams);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (builder.securityType == SecurityType.STRICT_CHECK) {
            // bridges some system builds add to every WebView
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebChromeClient(chromeClient);
        // The client keeps this AgentWeb so that load errors and page finishes can call
        // showErrorView and hideErrorView.
        webView.setWebViewClient(new DefaultWebClient(activity, this, builder.openOtherPageWays,
                builder.interceptUnknownUrl));
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    public AgentWebSettings getAgentWebSettings() {
        return agentWebSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    /**
     * The back key steps back through the page history; true when it did.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    /**
     * Goes back one page; false when there is no page to go back to.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    void showErrorView() {
        // An error layout id of 0 (the builder default) turns the error view off.
        if (errorLayoutId == 0) return;
        // The error view is inflated once and reused, so later errors only make it visible again.
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayoutId, webParentLayout, false);
            // A click id of -1, or an id not found in the layout, makes the whole error view the
            // reload target.
            View clickView = errorClickId != -1 ? errorView.findViewById(errorClickId) : null;
            if (clickView == null) clickView = errorView;
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is hidden before reloading, and DefaultWebClient shows it again if
                    // the reload fails too.
                    hideErrorView();
                    webView.reload();
                }
            });
            // Added last, so it covers both the page and the indicator.
            webParentLayout.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    void hideErrorView() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Each setAgentWebParent call starts a fresh CommonBuilder, so the parent is fixed before
         * any other option is set.
         */
        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder builder = new CommonBuilder(activity);
            builder.parent = parent;
            builder.layoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /**
         * @param color     the indicator colour, -1 for the default
         * @param heightDp  the indicator height in dp, 0 or less for the default (3dp)
         */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        /**
         * -1 means the default indicator colour.
         */
        private int indicatorColor = -1;
        private int indicatorHeightDp;
        private WebChromeClient webChromeClient;
        private int errorLayoutId;
        /**
         * -1 means the whole error view reloads on click.
         */
        private int errorClickId = -1;
        /**
         * Left null unless set, in which case no bridges are removed.
         */
        private SecurityType securityType;
        private IWebLayout webLayout;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        /**
         * @param layoutId    the view shown when the page fails to load
         * @param clickViewId the view in it that reloads the page, -1 for the whole view
         */
        public CommonBuilder setMainFrameErrorView(int layoutId, int clickViewId) {
            this.errorLayoutId = layoutId;
            this.errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        /**
         * Links that no app handles are dropped instead of being loaded.
         */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            // Builds the AgentWeb at once, so the views are created and attached here, not in go.
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Changes nothing and returns the same object.
         */
        public PreAgentWeb ready() {
            return this;
        }

        /**
         * Starts loading the url (nothing for an empty url).
         */
        public AgentWeb go(String url) {
            // An empty or null url loads nothing, but the AgentWeb is still returned.
            if (!TextUtils.isEmpty(url)) agentWeb.urlLoader.loadUrl(url);
            return agentWeb;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void loadData(String data, String mimeType, String encoding) {
            webView.loadData(data, mimeType, encoding);
        }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            // Stops loading and detaches the layout before destroy, so the destroyed WebView is no
            // longer in the view tree.
            webView.stopLoading();
            if (webParentLayout.getParent() != null) {
                ((ViewGroup) webParentLayout.getParent()).removeView(webParentLayout);
            }
            webView.destroy();
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }

        public FrameLayout getWebParentLayout() {
            return webParentLayout;
        }
    }

    /**
     * The thin load progress bar along the top of the page, shown while a page loads.
     */
    static class Indicator extends View {
        private final Paint paint = new Paint();
        private int progress;

        Indicator(Context context, int color) {
            super(context);
            // -1 selects the default blue.
            paint.setColor(color != -1 ? color : Color.parseColor("#3F8EF7"));
            setVisibility(GONE);
        }

        void setProgress(int progress) {
            this.progress = progress;
            // The bar shows while progress is below 100 and hides once a load reports 100.
            setVisibility(progress < 100 ? VISIBLE : GONE);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The bar is drawn as a fraction of the full width: 1080 px wide at progress 40 draws
            // 432 px.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
