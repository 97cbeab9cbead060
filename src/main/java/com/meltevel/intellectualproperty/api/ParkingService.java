/*
 * Builds the parking-device requests the same way as the door-device calls: a new HashMap per
 * call, handed with an endpoint name and the caller's callback to the inherited postMapAsJson. The
 * four methods map to add, delete, list and update endpoints, each keyed by punitId and pmuid.
 * getInstance() lazily creates the one shared object.
 */
package com.meltevel.intellectualproperty.api;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 停车场设备接口
 */
public class ParkingService extends SignedHttpClient {

    /**
     * volatile so that the unlocked read in getInstance() never sees a half-built object.
     */
    private static volatile ParkingService instance;

    public static ParkingService getInstance() {
        // The outer check avoids locking once the instance exists, and the inner one stops two
        // racing threads from creating two.
        if (instance == null) {
            synchronized (ParkingService.class) {
                if (instance == null) {
                    instance = new ParkingService();
                }
            }
        }
        return instance;
    }

    /**
     * 新增停车场设备，绑定到停车场通道 dchId
     */
    public void updateDeviceInfo(Context context, String punitId, String pmuid, String name, String sn, String typeCode, String model, int dchId, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("name", name);
        params.put("sn", sn);
        // typeCode and model appear only in this add request; the update method sends neither.
        params.put("typeCode", typeCode);
        params.put("model", model);
        params.put("dchId", dchId);
        postMapAsJson(context, "addParkingDevice", params, callback);
    }

    /**
     * 删除停车场设备
     */
    public void syncParking(Context context, String punitId, String pmuid, int id, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        // The device is picked by its id alone, and the endpoint used is deleteParkingDevice.
        params.put("id", id);
        postMapAsJson(context, "deleteParkingDevice", params, callback);
    }

    /**
     * 停车场设备列表，keyword 为空时不发送
     */
    public void getParkings(Context context, String punitId, String pmuid, int page, String keyword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("page", page);
        // Example: keyword "" gives a map of punitId, pmuid and page only, while "A1" adds keyword
        // as a fourth entry.
        if (keyword != null && !keyword.isEmpty()) {
            params.put("keyword", keyword);
        }
        postMapAsJson(context, "getParkingDevices", params, callback);
    }

    /**
     * 修改停车场设备的名称和通道
     */
    public void updateParkingSpace(Context context, String punitId, String pmuid, int id, String name, int dchId, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        // Addressed by id, only name and dchId are sent as values.
        params.put("id", id);
        params.put("name", name);
        params.put("dchId", dchId);
        postMapAsJson(context, "updateParkingDevice", params, callback);
    }
}
