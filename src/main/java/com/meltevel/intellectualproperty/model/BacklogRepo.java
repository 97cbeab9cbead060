/*
 * Builds request parameter maps for the work-order endpoints and hands them to the inherited
 * SignedHttpClient helpers, which report results through the caller's RequestCallback. Plain
 * queries go through postMapAsJson. The two order-entry calls go through postWithAttachments, with
 * a file list built by attachments. Optional filters in queryJobList are added only when they are
 * non-empty, via putIfPresent. Callers share one instance, obtained through getInstance.
 */
package com.meltevel.intellectualproperty.model;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.network.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单网络请求：列表、查询、录单与录单初始数据。列表的 data 为工单数组，录单初始数据为对象。
 */
public class BacklogRepo extends SignedHttpClient {

    /**
     * volatile means a thread that sees a non-null instance in the unsynchronized first check also
     * sees it fully constructed.
     */
    private static volatile BacklogRepo instance;

    /**
     * Double-checked locking: the lock is taken only while instance is still null. The second
     * check inside the lock stops two threads that both passed the first check from creating two
     * instances.
     */
    public static BacklogRepo getInstance() {
        if (instance == null) {
            synchronized (BacklogRepo.class) {
                if (instance == null) {
                    instance = new BacklogRepo();
                }
            }
        }
        return instance;
    }

    /**
     * 我的待办工单
     */
    public void getJobList(Context context, String punitId, String pmuid, int type, int page, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("type", type);
        params.put("page", page);
        postMapAsJson(context, "getJobList", params, callback);
    }

    /**
     * 工单查询；为空的筛选条件不发送
     */
    public void queryJobList(Context context, String punitId, String pmuid, String typeId, int page, String houseId,
                             String stateId, String keyword, String channelId, ApiCallbacks.RequestCallback callback) {
        // punitId, pmuid and page are always sent; the five filters below are left out when they
        // are null or empty.
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("page", page);
        putIfPresent(params, "busiId", typeId);
        putIfPresent(params, "burId", houseId);
        putIfPresent(params, "state", stateId);
        putIfPresent(params, "keyword", keyword);
        putIfPresent(params, "recordChannel", channelId);
        postMapAsJson(context, "queryJobList", params, callback);
    }

    /**
     * 代客录单
     */
    public void addJob(Context context, String punitId, String pmuid, int busiId, String content, String peopleId,
                       String name, String mobile, String address, long startTime, long endTime,
                       List<File> images, File voiceFile, int voiceTime, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("busiId", busiId);
        params.put("content", content);
        params.put("peopleId", peopleId);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // voiceTime is sent even when voiceFile is null, so callers without a recording still pass
        // whatever value the server should receive.
        params.put("voiceTime", voiceTime);
        postWithAttachments(context, "addJob", params, attachments(images, voiceFile), callback);
    }

    /**
     * 内部录单；dealPmuid 为 "-1" 表示不指定处理人
     */
    public void updateJob(Context context, String punitId, String pmuid, int busiId, String dealPmuid, String content,
                          List<File> images, File voiceFile, int voiceTime, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        params.put("busiId", busiId);
        params.put("dealPmuid", dealPmuid);
        params.put("content", content);
        params.put("voiceTime", voiceTime);
        postWithAttachments(context, "updateJob", params, attachments(images, voiceFile), callback);
    }

    /**
     * 录单初始数据：录单开关与服务类型
     */
    public void getJobEditData(Context context, String punitId, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        postMapAsJson(context, "getJobEditData", params, callback);
    }

    /**
     * Only null and the empty string are skipped; a blank value such as " " has length 1 and is
     * still sent.
     */
    private static void putIfPresent(Map<String, Object> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    /**
     * Images come first, each under part name "img" as image/jpeg, then the optional voice file as
     * "voice" with audio/amr. When the image list and the voice file are both null, the result is
     * an empty list, not null. Null entries inside images are added as they are.
     */
    private static List<Attachment> attachments(List<File> images, File voiceFile) {
        List<Attachment> list = new ArrayList<>();
        if (images != null) {
            for (File image : images) {
                list.add(new Attachment("img", image, "image/jpeg"));
            }
        }
        if (voiceFile != null) {
            list.add(new Attachment("voice", voiceFile, "audio/amr"));
        }
        return list;
    }
}
