/*
 * Shows a web page inside a WebView, taking its address from the "ruleUrl" intent extra. A
 * horizontal progress bar fills as the page loads. Links opened from the page stay in the same
 * WebView, and the back key steps through the WebView's history before it leaves the screen.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;

/**
 * 收费标准
 */
@Route(path = "/Job/ChargingRules")
public class ChargingRulesActivity extends AppActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_rules;
    }

    @Override
    public void initData() {
        // The address comes only from the launching intent, and it is logged and loaded as given.
        String url = getIntent().getStringExtra("ruleUrl");
        Log.e("WebActivity","url:"+url);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of passing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. The bar is hidden only at exactly 100, and nothing
                // here shows it again for later pages.
                if(newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        WebSettings settings = webView.getSettings();
        // Mixed content mode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);     //支持js脚本
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);   //增加WebView对缩放操作的支持
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView() {
        setTitleText("收费标准");
        webView = (WebView) findViewById(R.id.communitywebview);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back goes to the previous page. Otherwise default
        // handling closes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
