/*
 * Fetches the project list for a user id, filtered by a name keyword, through a lazily created
 * singleton on SignedHttpClient; the map holds only pmuid and keyword and goes to the inherited
 * postMapAsJson with the caller's callback.
 */
package com.meltevel.intellectualproperty.repository;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号所在的项目
 */
public class PunitRepo extends SignedHttpClient {

    private static volatile PunitRepo instance;

    public static PunitRepo getInstance() {
        if (instance == null) {
            synchronized (PunitRepo.class) {
                if (instance == null) {
                    instance = new PunitRepo();
                }
            }
        }
        return instance;
    }

    /**
     * 项目列表，按名称关键字过滤；data 为项目数组
     */
    public void loadPunits(Context context, String pmuid, String keyword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", pmuid);
        // A null keyword still becomes an entry, since HashMap accepts null values.
        params.put("keyword", keyword);
        postMapAsJson(context, "getPunitsByPmuid", params, callback);
    }
}
