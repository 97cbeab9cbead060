/*
 * Signs request URLs with a hash over the payload, the stored credentials and the current time.
 * setCredentials fills static fields shared by every caller and has to run before signUrl for the
 * signature to use real credentials. signUrl hashes a string that includes the secret. It then
 * appends version, key, timestamp and the lowercase signature as query parameters, optionally
 * followed by the raw data.
 */
package com.meltevel.community.signing;

import com.meltevel.community.common.util.HashUtils;

/**
 * URL签名工具类
 */
public class UrlSigner {

    public static String key = "";
    public static String secret = "";
    public static String version = "";
    public static String channel = "";

    /**
     * 设置Key和Secret等
     *
     * @param key     key
     * @param secret  密钥
     * @param version 版本
     * @param channel 渠道
     */
    public static final void setCredentials(String key, String secret, String version, String channel) {
        UrlSigner.key = key;
        UrlSigner.secret = secret;
        UrlSigner.version = version;
        UrlSigner.channel = channel;
    }

    /**
     * 将签名参数追加到URL上
     *
     * @param url     url
     * @param data    数据
     * @param hasData 是否拼接上数据
     * @return 签名后的结果
     */
    public static final String signUrl(String url, String data, boolean hasData) {
        // Whole seconds, e.g. 12345678 ms becomes "12345". The same value goes into both the
        // hashed string and the query.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        StringBuilder string = new StringBuilder();
        // The hashed fields come in a fixed order: data, key, timestamp, version, secret.
        // Reordering them changes every signature. The secret is hashed but never written into the
        // URL.
        string.append("&data=").append(data);
        string.append("&key=").append(key);
        string.append("&timestamp=").append(timestamp);
        string.append("&version=").append(version);
        string.append("&secret=").append(secret);
        String sign = HashUtils.hash(string.toString()).toLowerCase();
        StringBuffer queries = new StringBuffer();
        queries.append(url);
        // Uses & when the URL already has a query string, otherwise starts one with ?.
        queries.append(url.indexOf("?") != -1 ? "&" : "?");
        queries.append("version=");
        queries.append(version);
        queries.append("&");
        queries.append("key=");
        queries.append(key);
        queries.append("&");
        queries.append("timestamp=");
        queries.append(timestamp);
        queries.append("&");
        queries.append("sign=");
        queries.append(sign);
        // Data is appended as given, without URL encoding, and only when hasData is true; it is
        // part of the hash either way.
        if (hasData) {
            queries.append("&");
            queries.append("data=");
            queries.append(data);
        }
        return queries.toString();
    }
}
