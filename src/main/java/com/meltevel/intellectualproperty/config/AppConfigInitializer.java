/*
 * Derives AppConfig's five page URLs from ApiConfig.BASE_URL; run it after BASE_URL is final,
 * because later changes to BASE_URL are not picked up.
 */
package com.meltevel.intellectualproperty.config;

import android.content.Context;

/**
 * 按服务器地址初始化协议、下载与分享地址
 */
public class AppConfigInitializer {

    public static void init(Context context) {
        // BASE_URL must end with a slash: a base of X/ gives X/h5/service.html.
        String h5 = ApiConfig.BASE_URL + "h5/";
        AppConfig.SERVICE_AGREEMENT_URL = h5 + "service.html";
        AppConfig.USER_AGREEMENT_URL = AppConfig.SERVICE_AGREEMENT_URL;
        AppConfig.PRIVACY_POLICY_URL = h5 + "privacy.html";
        AppConfig.QR_CODE_URL = h5 + "download.html";
        AppConfig.shareUrl = h5 + "share.html";
    }
}
