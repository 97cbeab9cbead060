/*
 * Builds the article list request as a lazily created singleton on SignedHttpClient. Project id,
 * user id, page, state and keyword go into one map that the inherited postMapAsJson sends under
 * the method name getArticleList, and the caller's callback receives the reply.
 */
package com.meltevel.intellectualproperty.repository;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 物品放行单
 */
public class AppDataCache extends SignedHttpClient {

    private static volatile AppDataCache instance;

    public static AppDataCache getInstance() {
        if (instance == null) {
            synchronized (AppDataCache.class) {
                if (instance == null) {
                    instance = new AppDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * Starts every request map with punitId and pmuid; each call returns a fresh HashMap, so
     * callers may add keys without affecting other requests.
     */
    private static Map<String, Object> user(String punitId, String pmuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        return params;
    }

    /**
     * 放行单列表；state 为 -1 时不按状态过滤，keyword 为空时不按关键字过滤
     */
    public void loadArticles(Context context, String punitId, String pmuid, int page, int state, String keyword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("page", page);
        params.put("state", state);
        params.put("keyword", keyword);
        postMapAsJson(context, "getArticleList", params, callback);
    }
}
