/*
 * Holds the constants for calling the server: a base address that is not final and can be replaced
 * at run time, plus the fixed key, version and query prefix that signed requests are built from.
 */
package com.meltevel.intellectualproperty.config;

import com.meltevel.intellectualproperty.BuildConfig;

/**
 * 接口配置
 */
public class ApiConfig {
    /**
     * 服务器地址（以 / 结尾），默认取自构建配置
     */
    public static String BASE_URL = BuildConfig.SERVER_URL;

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String VERSION = "2016-12-01";

    /**
     * 签名接口中时间戳之前的查询串：method + TIMESTAMP_PARAM + timestamp + "&sign=" + sign
     */
    public static final String TIMESTAMP_PARAM = "?version=" + VERSION + "&key=" + APP_KEY + "&timestamp=";
    /**
     * appKey and timeParam hold the same string as TIMESTAMP_PARAM, so all three always carry
     * identical text.
     */
    public static final String appKey = TIMESTAMP_PARAM;
    public static final String timeParam = TIMESTAMP_PARAM;
}
