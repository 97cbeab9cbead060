/*
 * Singleton client for door access requests. It uploads an open record, opens a door remotely by
 * serial number, and fetches both the current unit's door units and the doors allowed for remote
 * opening. Each method puts its arguments into a new map and posts it with postMapAsJson under one
 * action name, returning the result through the callback.
 */
package com.meltevel.intellectualproperty.api;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 门禁接口：开门、开门记录、门禁列表
 */
public class DoorApiService extends SignedHttpClient {

    private static volatile DoorApiService instance;

    public static DoorApiService getInstance() {
        if (instance == null) {
            synchronized (DoorApiService.class) {
                if (instance == null) {
                    instance = new DoorApiService();
                }
            }
        }
        return instance;
    }

    /**
     * 上传开门记录
     *
     * @param openTime 开门时间（秒）
     */
    public void uploadOpenDoorInfo(Context context, String bleMac, String mobile, int openType, int ioType, int openStatus, long openTime, ApiCallbacks.RequestCallback callback) {
        // The keys mirror OpenDoorInfo's fields; openStatus takes the OpenDoorStatus integer, such
        // as 1 for Success or 3 for Other.
        Map<String, Object> params = new HashMap<>();
        params.put("bleMac", bleMac);
        params.put("mobile", mobile);
        params.put("openType", openType);
        params.put("ioType", ioType);
        params.put("openStatus", openStatus);
        // openTime is sent as a long count of seconds, not milliseconds.
        params.put("openTime", openTime);
        postMapAsJson(context, "uploadOpenDoorRecord", params, callback);
    }

    /**
     * 远程开门
     *
     * @param sn  门禁序列号
     * @param num 开门指令序号
     */
    public void openDoor(Context context, String punitId, String sn, String mobile, int num, ApiCallbacks.RequestCallback callback) {
        // Identifies the door by sn and the user by mobile; no pmuid is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("sn", sn);
        params.put("mobile", mobile);
        params.put("num", num);
        postMapAsJson(context, "remoteOpenDoor", params, callback);
    }

    /**
     * 当前单元的门禁机（GuardMac 列表）
     */
    public void requestCurUnitDoorChannel(Context context, String punitId, String pmuid, ApiCallbacks.RequestCallback callback) {
        // Sends only punitId and pmuid, the same two keys queryAuthDoors uses.
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        postMapAsJson(context, "getCurUnitDoorChannel", params, callback);
    }

    /**
     * 可远程开启的门禁（AuthDoor 列表）
     */
    public void queryAuthDoors(Context context, String punitId, String pmuid, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        postMapAsJson(context, "getAuthDoors", params, callback);
    }
}
