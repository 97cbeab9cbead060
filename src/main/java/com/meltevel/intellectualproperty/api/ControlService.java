/*
 * Singleton client for indoor extension units and for device type lookup. Each method copies its
 * arguments into a new map under fixed keys and sends it with postMapAsJson under one action name,
 * with the outcome delivered to the supplied callback. Extensions are addressed by punitId and
 * pmuid plus indoorId. getExtensions instead sends punitId, page and an optional keyword.
 */
package com.meltevel.intellectualproperty.api;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 室内分机接口，以及各类设备的具体类型
 */
public class ControlService extends SignedHttpClient {

    private static volatile ControlService instance;

    /**
     * Lazy double-checked creation; the volatile field makes the constructed instance visible to
     * other threads.
     */
    public static ControlService getInstance() {
        if (instance == null) {
            synchronized (ControlService.class) {
                if (instance == null) {
                    instance = new ControlService();
                }
            }
        }
        return instance;
    }

    /**
     * 新增室内分机；sort 为 1 时优先呼叫，2 为普通
     */
    public void saveDevice(Context context, String punitId, String pmuid, String name, String sn, String model, int burId, int sort, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("name", name);
        params.put("sn", sn);
        params.put("model", model);
        params.put("burId", burId);
        params.put("sort", sort);
        postMapAsJson(context, "addExtension", params, callback);
    }

    /**
     * 修改室内分机的名称和呼叫顺序
     */
    public void updateStatus(Context context, String punitId, String pmuid, int indoorId, String name, int sort, ApiCallbacks.RequestCallback callback) {
        // Sends indoorId with the new name and sort under updateExtension.
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("indoorId", indoorId);
        params.put("name", name);
        params.put("sort", sort);
        postMapAsJson(context, "updateExtension", params, callback);
    }

    /**
     * 某类设备的具体类型列表
     */
    public void getDeviceTypes(Context context, DeviceTypeEm typeEm, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The enum's getValue result is sent as deviceType; a null typeEm throws
        // NullPointerException here, before any request is made.
        params.put("deviceType", typeEm.getValue());
        postMapAsJson(context, "getDeviceTypes", params, callback);
    }

    public void deleteExtension(Context context, String punitId, String pmuid, int indoorId, ApiCallbacks.RequestCallback callback) {
        // Deletes by indoorId within the given punitId and pmuid.
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("indoorId", indoorId);
        postMapAsJson(context, "deleteExtension", params, callback);
    }

    /**
     * 室内分机列表，keyword 为空时不发送
     */
    public void getExtensions(Context context, String punitId, int page, String keyword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("page", page);
        // Null and empty keywords are both left out, so the key appears only with real text.
        if (keyword != null && !keyword.isEmpty()) {
            params.put("keyword", keyword);
        }
        postMapAsJson(context, "getExtensions", params, callback);
    }
}
