/*
 * Builds a new OkHttpClient on each call, with a 20-second connect timeout and 30-second read and
 * write timeouts. Nothing is cached, so a caller who wants one shared client must keep it.
 */
package com.meltevel.intellectualproperty.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientFactory {
    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }
}
