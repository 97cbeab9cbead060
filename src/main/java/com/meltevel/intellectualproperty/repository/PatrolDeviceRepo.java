/*
 * Requests the notice list one page at a time through a lazily created singleton on
 * SignedHttpClient; the page number is sent as given along with punitId and pmuid, and the reply
 * goes to the caller's callback via the inherited postMapAsJson.
 */
package com.meltevel.intellectualproperty.repository;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 公告
 */
public class PatrolDeviceRepo extends SignedHttpClient {

    private static volatile PatrolDeviceRepo instance;

    /**
     * Creates the single instance on first use under a class lock.
     */
    public static PatrolDeviceRepo getInstance() {
        if (instance == null) {
            synchronized (PatrolDeviceRepo.class) {
                if (instance == null) {
                    instance = new PatrolDeviceRepo();
                }
            }
        }
        return instance;
    }

    /**
     * 公告列表（按页），data 为公告数组
     */
    public void loadNotices(Context context, String punitId, String pmuid, int page, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("page", page);
        postMapAsJson(context, "getNoticeList", params, callback);
    }
}
