/*
 * Fetches backlog data as a lazily created singleton on SignedHttpClient: the categories for a
 * type, the current user's jobs in a category page by page, and a keyword job search. Every method
 * starts from the punitId/pmuid map built by user, adds its own keys and hands it to the inherited
 * postMapAsJson.
 */
package com.meltevel.intellectualproperty.repository;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 待办：分类与工单
 */
public class BacklogRepo extends SignedHttpClient {

    private static volatile BacklogRepo instance;

    public static BacklogRepo getInstance() {
        if (instance == null) {
            synchronized (BacklogRepo.class) {
                if (instance == null) {
                    instance = new BacklogRepo();
                }
            }
        }
        return instance;
    }

    /**
     * Shared base map; each call returns a new HashMap, so one request's keys never leak into
     * another.
     */
    private static Map<String, Object> user(String punitId, String pmuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        return params;
    }

    /**
     * 待办类型下的分类，data 为分类数组
     */
    public void loadBacklogValues(Context context, String punitId, String pmuid, int type, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("type", type);
        postMapAsJson(context, "getBacklogList", params, callback);
    }

    /**
     * 我的待办工单（按分类），data 为工单数组
     */
    public void loadJobs(Context context, String punitId, String pmuid, int type, int page, ApiCallbacks.RequestCallback callback) {
        // loadJobs and loadWorkOrders page the same way, but one selects by type and the other by
        // keyword; neither sends both.
        Map<String, Object> params = user(punitId, pmuid);
        params.put("type", type);
        params.put("page", page);
        postMapAsJson(context, "getJobList", params, callback);
    }

    /**
     * 按关键字查询工单，data 为工单数组
     */
    public void loadWorkOrders(Context context, String punitId, String pmuid, String keyword, int page, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("keyword", keyword);
        params.put("page", page);
        postMapAsJson(context, "queryJobList", params, callback);
    }
}
