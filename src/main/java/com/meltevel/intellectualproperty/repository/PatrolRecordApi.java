/*
 * Collects the patrol requests behind one lazily created singleton on SignedHttpClient: the task
 * list and task actions (start, finish, close, delete, head change, route) plus patrol points,
 * regions and a sign-in log detail. Each public method builds a map that starts from user, adds
 * its own keys and hands it with a server method name to the inherited postMapAsJson; replies come
 * back only through the caller's callback.
 */
package com.meltevel.intellectualproperty.repository;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 巡更任务：列表与开始、结束、关闭、删除、转负责人、路线
 */
public class PatrolRecordApi extends SignedHttpClient {

    private static volatile PatrolRecordApi instance;

    /**
     * Double-checked locking; volatile keeps a half-built instance from being seen by another
     * thread.
     */
    public static PatrolRecordApi getInstance() {
        if (instance == null) {
            synchronized (PatrolRecordApi.class) {
                if (instance == null) {
                    instance = new PatrolRecordApi();
                }
            }
        }
        return instance;
    }

    /**
     * Base map with punitId and pmuid; a new HashMap per call, so the extra keys added by callers
     * stay per request.
     */
    private static Map<String, Object> user(String punitId, String pmuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        return params;
    }

    /**
     * Shared path for requests that need only the record id: loadRecords, loadTaskDetail,
     * loadSummary and loadRecordPaths differ only in the method string they pass here,
     * deletePatrolRecord, startPatrolRecord, closePatrolRecord and getPatrolRecordPath.
     */
    private void post(Context context, String method, String punitId, String pmuid, int recordId, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("recordId", recordId);
        postMapAsJson(context, method, params, callback);
    }

    /**
     * 删除任务
     */
    public void loadRecords(Context context, String punitId, String pmuid, int recordId, ApiCallbacks.RequestCallback callback) {
        post(context, "deletePatrolRecord", punitId, pmuid, recordId, callback);
    }

    /**
     * 结束任务；还有未签到的巡更点时返回错误码 1，由用户确认后 completeTask
     */
    public void submitTask(Context context, String punitId, String pmuid, int recordId, String remark, ApiCallbacks.RequestCallback callback) {
        // Both finishing paths share finish and differ only in force, 0 here and 1 in
        // completeTask, so the retry after the user confirms must pass the same recordId and
        // remark.
        finish(context, punitId, pmuid, recordId, remark, 0, callback);
    }

    /**
     * 强制结束任务
     */
    public void completeTask(Context context, String punitId, String pmuid, int recordId, String remark, ApiCallbacks.RequestCallback callback) {
        finish(context, punitId, pmuid, recordId, remark, 1, callback);
    }

    /**
     * Single builder for finishPatrolRecord; remark is put as given, null included.
     */
    private void finish(Context context, String punitId, String pmuid, int recordId, String remark, int force, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("recordId", recordId);
        params.put("remark", remark);
        params.put("force", force);
        postMapAsJson(context, "finishPatrolRecord", params, callback);
    }

    /**
     * 开始任务
     */
    public void loadTaskDetail(Context context, String punitId, String pmuid, int recordId, ApiCallbacks.RequestCallback callback) {
        post(context, "startPatrolRecord", punitId, pmuid, recordId, callback);
    }

    /**
     * 关闭任务
     */
    public void loadSummary(Context context, String punitId, String pmuid, int recordId, ApiCallbacks.RequestCallback callback) {
        post(context, "closePatrolRecord", punitId, pmuid, recordId, callback);
    }

    /**
     * 更换任务负责人
     */
    public void updateRecord(Context context, String punitId, String pmuid, int recordId, int headUid, ApiCallbacks.RequestCallback callback) {
        // headUid is sent as an int next to recordId under changePatrolRecordHead.
        Map<String, Object> params = user(punitId, pmuid);
        params.put("recordId", recordId);
        params.put("headUid", headUid);
        postMapAsJson(context, "changePatrolRecordHead", params, callback);
    }

    /**
     * 任务路线（巡更点及签到情况），data 为路线点数组
     */
    public void loadRecordPaths(Context context, String punitId, String pmuid, int recordId, ApiCallbacks.RequestCallback callback) {
        post(context, "getPatrolRecordPath", punitId, pmuid, recordId, callback);
    }

    /**
     * 巡更任务列表；type 0 全部类型，state -1 全部状态，month 为空不按月，planId -1 全部计划，history 1 为已结束的任务
     */
    public void loadPatrols(Context context, String punitId, String pmuid, int page, int type, int state, String month,
                            String keyword, int planId, int history, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("page", page);
        params.put("type", type);
        // 服务端以 0 表示全部状态
        params.put("state", state == -1 ? 0 : state);
        params.put("month", month);
        params.put("keyword", keyword);
        // planId and history go through unchanged; unlike state, no value here is translated.
        params.put("planId", planId);
        params.put("history", history);
        postMapAsJson(context, "getPatrolRecordList", params, callback);
    }

    /**
     * 巡更点（信标）列表（按页），name 为名称或 sn 关键字，data 为巡更点数组
     */
    public void getPatrolDevices(Context context, String punitId, String pmuid, int page, String name, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("page", page);
        // The name argument is sent under the key keyword.
        params.put("keyword", name);
        postMapAsJson(context, "getPatrolPointList", params, callback);
    }

    /**
     * 删除巡更点
     */
    public void removePatrolDevice(Context context, String punitId, String pmuid, int id, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("id", id);
        postMapAsJson(context, "deletePatrolPoint", params, callback);
    }

    /**
     * 巡更区域，data 为区域数组
     */
    public void getPatrolRegions(Context context, String punitId, String pmuid, ApiCallbacks.RequestCallback callback) {
        // Needs no extra keys, so the base map from user is sent as is.
        postMapAsJson(context, "getPatrolRegionList", user(punitId, pmuid), callback);
    }

    /**
     * 新增巡更点：type 1 蓝牙基站（需 sn），2 二维码；regionId -1 为未选区域，electricity -1 为未知电量
     */
    public void saveDeviceInfo(Context context, String punitId, String pmuid, int type, String name, String sn, int regionId,
                               String addr, boolean photoNeed, int electricity, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = user(punitId, pmuid);
        params.put("type", type);
        params.put("name", name);
        // sn is put for every type, so a QR code point still carries whatever sn the caller
        // passed, possibly null.
        params.put("sn", sn);
        params.put("regionId", regionId);
        params.put("addr", addr);
        // photoNeed goes in as a Boolean and electricity as an int, -1 included.
        params.put("photoNeed", photoNeed);
        params.put("electricity", electricity);
        postMapAsJson(context, "addPatrolPoint", params, callback);
    }

    /**
     * 一条签到记录的详情（所属任务、检查项及结果、操作记录）
     */
    public void getPatrolRecord(Context context, int recordId, String punitId, String pmuid, int page, ApiCallbacks.RequestCallback callback) {
        // Argument order differs from the rest of this class: recordId comes before punitId and
        // pmuid, and it is sent under the key id, not recordId.
        Map<String, Object> params = user(punitId, pmuid);
        params.put("id", recordId);
        params.put("page", page);
        postMapAsJson(context, "getPatrolLogDetail", params, callback);
    }
}
