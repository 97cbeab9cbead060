/*
 * Handles visitor reservations: one call lists them page by page with state and keyword, the other
 * refuses one by id with a remark. Both start from the punitId/pmuid map built by user and send it
 * through the inherited postMapAsJson of this lazily created singleton.
 */
package com.meltevel.intellectualproperty.repository;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 访客预约
 */
public class TaskRepo extends SignedHttpClient {

    private static volatile TaskRepo instance;

    public static TaskRepo getInstance() {
        if (instance == null) {
            synchronized (TaskRepo.class) {
                if (instance == null) {
                    instance = new TaskRepo();
                }
            }
        }
        return instance;
    }

    /**
     * Fresh map per request, so keys from one call never appear in the next.
     */
    private static Map<String, Object> user(String punitId, String pmuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        return params;
    }

    /**
     * 拒绝访客预约
     */
    public void handleTask(Context context, String punitId, String pmuid, int id, String remark, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("id", id);
        params.put("remark", remark);
        // handleTask always sends refuseVisitorReservation; there is no accept path in this class.
        postMapAsJson(context, "refuseVisitorReservation", params, callback);
    }

    /**
     * 访客预约列表；state 为 -1 时不按状态过滤
     */
    public void loadVisitorReservations(Context context, String punitId, String pmuid, int page, int state, String keyword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("page", page);
        params.put("state", state);
        params.put("keyword", keyword);
        postMapAsJson(context, "getVisitorReservationList", params, callback);
    }
}
