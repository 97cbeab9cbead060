/*
 * Two property-staff access-authorization calls, both keyed by pmuid: one reads the per-project
 * list, the other sends the chosen projects. Each builds a fresh map and passes it, with an
 * endpoint name and the callback, to the inherited postMapAsJson.
 */
package com.meltevel.intellectualproperty.api;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 物业人员门禁授权接口
 */
public class PMAuthApiService extends SignedHttpClient {

    /**
     * volatile plus the locked second null check in getInstance() keeps the lazily created
     * singleton single and fully built across threads.
     */
    private static volatile PMAuthApiService instance;

    public static PMAuthApiService getInstance() {
        if (instance == null) {
            synchronized (PMAuthApiService.class) {
                if (instance == null) {
                    instance = new PMAuthApiService();
                }
            }
        }
        return instance;
    }

    /**
     * 各项目的门禁授权情况（PMAuth 列表）
     */
    public void queryAuthList(Context context, String pmuid, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", pmuid);
        postMapAsJson(context, "getPmAuthList", params, callback);
    }

    /**
     * 开启所选项目的门禁授权
     *
     * @param punitIds 项目id，逗号分隔
     */
    public void uploadPmAuth(Context context, String pmuid, String punitIds, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", pmuid);
        // punitIds goes through as one string, unsplit, so joining the ids with commas is left to
        // the caller.
        params.put("punitIds", punitIds);
        postMapAsJson(context, "uploadPmAuth", params, callback);
    }
}
