/*
 * Handles the message badge: one call asks for the unread count, the other marks messages read.
 * Both build a fresh map keyed by pmuid, with no project id, and send it through the inherited
 * postMapAsJson of this lazily created singleton.
 */
package com.meltevel.intellectualproperty.repository;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息数量与已读
 */
public class ConfigRepo extends SignedHttpClient {

    private static volatile ConfigRepo instance;

    public static ConfigRepo getInstance() {
        if (instance == null) {
            synchronized (ConfigRepo.class) {
                if (instance == null) {
                    instance = new ConfigRepo();
                }
            }
        }
        return instance;
    }

    /**
     * 未读消息数，data 为 {unreadCount}
     */
    public void getUnreadCount(Context context, String pmuid, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", pmuid);
        postMapAsJson(context, "getUnreadCount", params, callback);
    }

    /**
     * 标记消息已读；type 0 为单条消息
     */
    public void markRead(Context context, String pmuid, String id, int type, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", pmuid);
        // The message id is stored as the String the caller gave, null included, beside the int
        // type.
        params.put("id", id);
        params.put("type", type);
        postMapAsJson(context, "setMessageRead", params, callback);
    }
}
