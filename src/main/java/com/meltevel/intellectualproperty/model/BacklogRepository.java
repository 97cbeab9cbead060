/*
 * Fetches the category tabs for one backlog type from the getBacklogList endpoint and passes the
 * response to the caller's callback. Like the other request classes, it keeps one shared instance
 * created lazily with double-checked locking.
 */
package com.meltevel.intellectualproperty.model;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 待办分类（页签）请求：data 为某待办类型的分类数组。
 */
public class BacklogRepository extends SignedHttpClient {

    private static volatile BacklogRepository instance;

    public static BacklogRepository getInstance() {
        if (instance == null) {
            synchronized (BacklogRepository.class) {
                if (instance == null) {
                    instance = new BacklogRepository();
                }
            }
        }
        return instance;
    }

    public void getBacklogList(Context context, String punitId, String pmuid, BacklogType type, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        // The enum is sent as its getVal value, so type must not be null, or this line throws
        // before any request is made.
        params.put("type", type.getVal());
        postMapAsJson(context, "getBacklogList", params, callback);
    }
}
