/*
 * Configures networking in two steps: RxHttp gets the OkHttp client built by HttpClientFactory,
 * then UrlSigner receives the app key, secret and version from ApiConfig plus the package name.
 */
package com.meltevel.intellectualproperty.task;

import com.meltevel.community.signing.UrlSigner;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.request.HttpClientFactory;
import com.meltevel.launchstarter.Task;

import rxhttp.RxHttpPlugins;

/**
 * 网络请求：OkHttp 客户端与接口签名
 */
public class InitRxHttpTask extends Task {
    private final App app;

    public InitRxHttpTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        RxHttpPlugins.init(HttpClientFactory.createClient());
        UrlSigner.setCredentials(ApiConfig.APP_KEY, ApiConfig.APP_SECRET, ApiConfig.VERSION, app.getPackageName());
    }
}
