/*
 * Registers device serial numbers and reads them back, wrapping three endpoints: save, a paged
 * query, and the list of device types. Each method puts the caller's values into a fresh map and
 * posts it through the inherited postMapAsJson, and the outcome goes to the callback. One lazily
 * created instance is shared through getInstance.
 */
package com.meltevel.intellectualproperty.model;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备序列号登记接口
 */
public class DeviceAuthModel extends SignedHttpClient {

    private static volatile DeviceAuthModel instance;

    public static DeviceAuthModel getInstance() {
        if (instance == null) {
            synchronized (DeviceAuthModel.class) {
                if (instance == null) {
                    instance = new DeviceAuthModel();
                }
            }
        }
        return instance;
    }

    /**
     * Every argument is sent as given; nothing here checks that sn is non-empty or that type is
     * valid.
     */
    public void saveDeviceAuth(Context context, String punitId, String pmuid, String sn, int type, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("sn", sn);
        params.put("type", type);
        postMapAsJson(context, "saveDeviceAuth", params, callback);
    }

    /**
     * type -1 means every type; isAll false lists only the serials no device has used yet.
     */
    public void queryAuthPage(Context context, String punitId, String pmuid, int type, String sn, int page, boolean isAll, ApiCallbacks.RequestCallback callback) {
        // Unlike the work-order query, sn is put into the map even when it is null or empty. The
        // request goes to the getDeviceAuthPage endpoint rather than one named after this method.
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("type", type);
        params.put("sn", sn);
        params.put("page", page);
        params.put("isAll", isAll);
        postMapAsJson(context, "getDeviceAuthPage", params, callback);
    }

    public void queryAuthTypes(Context context, String punitId, String pmuid, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        postMapAsJson(context, "getDeviceAuthTypes", params, callback);
    }
}
