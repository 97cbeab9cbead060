/*
 * Builds parameter maps for the article list, detail, check and release requests. Each is sent
 * through the inherited postMapAsJson with its action name and the caller's callback. One lazily
 * created instance is shared. Check and release send the same five fields built by auditParams and
 * differ only in the action name.
 */
package com.meltevel.intellectualproperty.model;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 稿件网络请求：列表、详情、审核与发布。列表的 data 为数组，详情为对象。
 */
public class AppDataCache extends SignedHttpClient {

    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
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
     * 稿件列表；state 为分类 id，-1 为全部
     */
    public void getArticleList(Context context, String punitId, String pmuid, int page, int state, ApiCallbacks.RequestCallback callback) {
        // page and state are put as ints, not strings.
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("page", page);
        params.put("state", state);
        postMapAsJson(context, "getArticleList", params, callback);
    }

    /**
     * The argument order is pmuid then punitId, the reverse of getArticleList; swapping them
     * silently sends the wrong ids.
     */
    public void getArticleDetail(Context context, String pmuid, String punitId, String id, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", pmuid);
        params.put("punitId", punitId);
        params.put("id", id);
        postMapAsJson(context, "getArticleDetail", params, callback);
    }

    /**
     * 审核；pass 为 1 通过、0 拒绝
     */
    public void checkArticle(Context context, String pmuid, String punitId, String id, boolean pass, String remark, ApiCallbacks.RequestCallback callback) {
        postMapAsJson(context, "checkArticle", auditParams(pmuid, punitId, id, pass, remark), callback);
    }

    /**
     * 发布；pass 为 1 发布、0 拒绝
     */
    public void releaseArticle(Context context, String pmuid, String punitId, String id, boolean pass, String remark, ApiCallbacks.RequestCallback callback) {
        postMapAsJson(context, "releaseArticle", auditParams(pmuid, punitId, id, pass, remark), callback);
    }

    private Map<String, Object> auditParams(String pmuid, String punitId, String id, boolean pass, String remark) {
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", pmuid);
        params.put("punitId", punitId);
        params.put("id", id);
        // The boolean is sent as a number: true gives 1 and false gives 0.
        params.put("pass", pass ? 1 : 0);
        params.put("remark", remark);
        return params;
    }
}
