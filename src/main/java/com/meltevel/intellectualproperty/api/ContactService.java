/*
 * Singleton client for the property staff contact list. getContacts builds a parameter map from
 * its arguments and sends it with postMapAsJson under the getContactList action. The result is
 * delivered to the supplied callback.
 */
package com.meltevel.intellectualproperty.api;

import android.content.Context;

import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 物业人员通讯录接口
 */
public class ContactService extends SignedHttpClient {

    private static volatile ContactService instance;

    public static ContactService getInstance() {
        if (instance == null) {
            synchronized (ContactService.class) {
                if (instance == null) {
                    instance = new ContactService();
                }
            }
        }
        return instance;
    }

    /**
     * 项目的物业人员（Contact 列表）；keyword 非空时按姓名筛选
     */
    public void getContacts(Context context, String punitId, String pmuid, String keyword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        // keyword is added only when StringUtils.isEmpty reports it non-empty; otherwise the key
        // is absent from the map.
        if (!StringUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        postMapAsJson(context, "getContactList", params, callback);
    }
}
