/*
 * Singleton client for meter-reading devices. Each method builds a new map from its arguments and
 * posts it with postMapAsJson under a fixed action name, leaving the response to the callback.
 * Every method sends punitId and pmuid. addMeter creates a meter, and the other single-meter calls
 * address it by its int id for photos, photo commands, registration, edits, logs and deletion.
 * getMeters lists meters by page, with an optional keyword.
 */
package com.meltevel.intellectualproperty.api;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能抄表设备接口
 */
public class DeviceService extends SignedHttpClient {

    private static volatile DeviceService instance;

    /**
     * Lazy singleton like the other services: the first caller builds it under the class lock.
     */
    public static DeviceService getInstance() {
        if (instance == null) {
            synchronized (DeviceService.class) {
                if (instance == null) {
                    instance = new DeviceService();
                }
            }
        }
        return instance;
    }

    /**
     * 新增抄表设备，返回 {id}
     */
    public void addDevice(Context context, String punitId, String pmuid, int burId, String sn, String name, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        // burId and name are the same fields that updateMeterSettings changes later.
        params.put("burId", burId);
        params.put("sn", sn);
        params.put("name", name);
        postMapAsJson(context, "addMeter", params, callback);
    }

    /**
     * 设备最近一次拍照的图片，返回 {photoUrl}
     */
    public void getPhotoUrl(Context context, String punitId, String pmuid, int id, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("id", id);
        postMapAsJson(context, "getMeterPhoto", params, callback);
    }

    /**
     * 远程拍照指令
     */
    public void sendCommand(Context context, String punitId, String pmuid, int id, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("id", id);
        // Sends the command only; fetching a picture is the separate getMeterPhoto request made in
        // getPhotoUrl.
        postMapAsJson(context, "sendMeterCommand", params, callback);
    }

    /**
     * 初始化注册，num 为设备初始值
     */
    public void registerDevice(Context context, String punitId, String pmuid, int id, String num, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("id", id);
        // num is sent as a String, exactly as given, so any formatting of the initial value is up
        // to the caller.
        params.put("num", num);
        postMapAsJson(context, "registerMeter", params, callback);
    }

    /**
     * 修改抄表设备的房屋和名称
     */
    public void updateMeterSettings(Context context, String punitId, String pmuid, int id, int burId, String name, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("id", id);
        params.put("burId", burId);
        params.put("name", name);
        postMapAsJson(context, "updateMeter", params, callback);
    }

    /**
     * Paged history for one meter: id selects the meter and page selects the page, both sent as
     * integers.
     */
    public void getMeterLogs(Context context, String punitId, String pmuid, int id, int page, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("id", id);
        params.put("page", page);
        postMapAsJson(context, "getMeterLogs", params, callback);
    }

    /**
     * 删除抄表设备
     */
    public void syncMeter(Context context, String punitId, String pmuid, int id, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("id", id);
        // The action posted is deleteMeter, so this call removes the meter with the given id.
        postMapAsJson(context, "deleteMeter", params, callback);
    }

    /**
     * 抄表设备列表，keyword 为空时不发送
     */
    public void getMeters(Context context, String punitId, String pmuid, int page, String keyword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("page", page);
        // Null and empty keywords are both omitted from the map.
        if (keyword != null && !keyword.isEmpty()) {
            params.put("keyword", keyword);
        }
        postMapAsJson(context, "getMeters", params, callback);
    }
}
