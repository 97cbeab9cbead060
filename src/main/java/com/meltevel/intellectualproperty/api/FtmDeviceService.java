/*
 * Wraps the door and lift-control device calls. Each method packs its arguments into a fresh
 * HashMap under the server's field names and hands it, with an endpoint name and the caller's
 * callback, to the inherited postMapAsJson. This class adds no fields besides the singleton, so
 * calls from different screens share nothing it owns. getInstance() lazily creates that one shared
 * object.
 */
package com.meltevel.intellectualproperty.api;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 门禁/梯控设备接口
 */
public class FtmDeviceService extends SignedHttpClient {

    /**
     * volatile so that a thread reading this outside the lock in getInstance() sees a fully
     * constructed object.
     */
    private static volatile FtmDeviceService instance;

    public static FtmDeviceService getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check inside stops two threads that both saw null from building two
        // instances.
        if (instance == null) {
            synchronized (FtmDeviceService.class) {
                if (instance == null) {
                    instance = new FtmDeviceService();
                }
            }
        }
        return instance;
    }

    /**
     * 新增门禁设备，绑定到开门通道 dchId
     */
    public void updateDevice(Context context, String punitId, String pmuid, String name, String sn, int dchId, ApiCallbacks.RequestCallback callback) {
        // The two updateDevice overloads are told apart by their fourth argument. A String (name)
        // picks this one and the addDoorDevice endpoint; an int (id) picks the next one and
        // updateDoorDevice.
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("name", name);
        params.put("sn", sn);
        params.put("dchId", dchId);
        postMapAsJson(context, "addDoorDevice", params, callback);
    }

    /**
     * 修改门禁设备的序列号和名称
     */
    public void updateDevice(Context context, String punitId, String pmuid, int id, String sn, String name, ApiCallbacks.RequestCallback callback) {
        // The device is addressed by id, and sn and name are sent beside it; unlike the add
        // overload, no dchId is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("id", id);
        params.put("sn", sn);
        params.put("name", name);
        postMapAsJson(context, "updateDoorDevice", params, callback);
    }

    public void deleteDoor(Context context, String punitId, String pmuid, int id, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("id", id);
        postMapAsJson(context, "deleteDoorDevice", params, callback);
    }

    /**
     * 门禁设备列表，keyword 为空时不发送
     */
    public void getDoors(Context context, String punitId, int page, String keyword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("page", page);
        // Null and "" both leave keyword out of the map, so the request then holds only punitId
        // and page. Unlike ParkingService.getParkings, no pmuid is sent here.
        if (keyword != null && !keyword.isEmpty()) {
            params.put("keyword", keyword);
        }
        postMapAsJson(context, "getDoorDevices", params, callback);
    }

    /**
     * 重启门禁/梯控控制器
     */
    public void unbindDoor(Context context, String punitId, String pmuid, int id, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        // The device is picked by id, and the endpoint used is restartDoorDevice.
        params.put("id", id);
        postMapAsJson(context, "restartDoorDevice", params, callback);
    }
}
