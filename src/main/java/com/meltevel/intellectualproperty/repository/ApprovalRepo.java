/*
 * Sends member registration requests through a lazily created singleton on SignedHttpClient. Each
 * method builds its own map keyed by pmuid, with no project id, and passes it with the caller's
 * callback to the inherited postMapAsJson.
 */
package com.meltevel.intellectualproperty.repository;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 住户注册审批
 */
public class ApprovalRepo extends SignedHttpClient {

    private static volatile ApprovalRepo instance;

    /**
     * Double-checked locking over a volatile field: at most one instance is made even if two
     * threads race past the first null check.
     */
    public static ApprovalRepo getInstance() {
        if (instance == null) {
            synchronized (ApprovalRepo.class) {
                if (instance == null) {
                    instance = new ApprovalRepo();
                }
            }
        }
        return instance;
    }

    /**
     * 审核注册申请；通过时 data 为 {peopleId}
     */
    public void approve(Context context, String pmuid, int id, boolean accept, String remark, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", pmuid);
        params.put("id", id);
        // The boolean becomes the numeric status: accept true sends 1, false sends 2.
        params.put("status", accept ? 1 : 2);
        params.put("remark", remark);
        postMapAsJson(context, "checkMemberApply", params, callback);
    }

    /**
     * 注册申请列表；status 为 -1 时不按状态过滤
     */
    public void loadMemberRegs(Context context, String pmuid, int page, int status, String keyword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", pmuid);
        params.put("page", page);
        params.put("status", status);
        params.put("keyword", keyword);
        postMapAsJson(context, "getMemberApplyList", params, callback);
    }
}
