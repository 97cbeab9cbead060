/*
 * Wraps three server calls in a lazily created singleton; each method packs its arguments into a
 * new map under the server's field names and hands that map, a method name and the callback to the
 * inherited postMapAsJson.
 */
package com.meltevel.intellectualproperty.data;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 云闪付图片、个人信息与修改密码接口
 */
public class DataManager extends SignedHttpClient {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance; the
     * second null check under the lock stops two threads from each creating one.
     */
    private static volatile DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 项目已上传的云闪付受理图片地址（JSON 字符串数组）
     */
    public void getImageList(Context context, String punitId, String pmuid, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        postMapAsJson(context, "getUpayImageList", params, callback);
    }

    /**
     * 当前账号的个人信息（部门、角色、人脸照片）
     */
    public void getPersonalInfo(Context context, String punitId, String pmuid, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("pmuid", pmuid);
        postMapAsJson(context, "getPersonalInfo", params, callback);
    }

    /**
     * 修改登录密码，服务器校验原密码
     */
    public void modifyPassword(Context context, String mobile, String oldPassword, String newPassword, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The map keys, not the Java parameter names, are what goes out, so oldPassword is sent as
        // oldPass and newPassword as newPass.
        params.put("oldPass", oldPassword);
        params.put("newPass", newPassword);
        postMapAsJson(context, "modifyPassword", params, callback);
    }
}
