/*
 * Gathers app-wide constants: agreement and share URLs that stay null until AppConfigInitializer
 * fills them, and helpers for debug mode, the Glide image placeholder and the launcher icon.
 */
package com.meltevel.intellectualproperty.config;

import com.bumptech.glide.request.RequestOptions;
import com.meltevel.intellectualproperty.BuildConfig;
import com.meltevel.intellectualproperty.R;

/**
 * 应用配置
 */
public class AppConfig {
    public static final String APP_NAME = "物业管理";
    public static final String DIALOG_TITLE = "提示";

    /**
     * 协议与分享地址，由 AppConfigInitializer 按服务器地址设置
     */
    public static String SERVICE_AGREEMENT_URL;
    /**
     * After init this holds the same address as SERVICE_AGREEMENT_URL.
     */
    public static String USER_AGREEMENT_URL;
    public static String PRIVACY_POLICY_URL;
    public static String QR_CODE_URL;
    public static String shareUrl;

    public static boolean isDevelopment() {
        return BuildConfig.DEBUG;
    }

    /**
     * A new RequestOptions is built on each call, so one caller's changes don't reach others; the
     * same drawable shows while loading and on error.
     */
    public static RequestOptions getRequestOptions() {
        return new RequestOptions().placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder);
    }

    public static int getAppIcon() {
        return R.mipmap.ic_launcher;
    }
}
