/*
 * Signs requests and hands them to HttpManager. All public methods end in postJson,
 * postWithAttachments or uploadFiles, and each of these takes the JSON body and a fresh timestamp.
 * It signs the JSON with CommonUtil.signParams, lowercases the signature and appends the timestamp
 * and sign as query parameters. The single-item variants wrap their argument in a list, and
 * postMapAsJson turns a map into JSON first. The class holds no state, so one instance can be
 * shared.
 */
package com.meltevel.intellectualproperty.base;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.network.Attachment;
import com.meltevel.intellectualproperty.network.HttpManager;
import com.meltevel.intellectualproperty.network.ApiCallbacks.RequestCallback;
import com.meltevel.intellectualproperty.utils.CommonUtil;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 签名请求与文件上传的统一入口。
 */
public class SignedHttpClient {

    /**
     * No fields, so construction has nothing to set up.
     */
    public SignedHttpClient() {
    }

    /**
     * 通用 POST（JSON + 签名时间戳）
     */
    public void postJson(Context context, String url, String json, RequestCallback callback) {
        // The same timestamp string feeds both the signature and the URL parameter, so they always
        // match.
        String timestampMill = DateUtil.getCurrentTimestamp();
        Logger.debug("时间:" + timestampMill);

        // 生成加密串并以小写的形式拼接在url的后面
        String value = CommonUtil.signParams(json, timestampMill);
        // The signature is lowercased before it is logged and appended.
        value = value.toLowerCase();// 全部转成小写
        Logger.debug("sign:" + value);

        // No separator is added between url and ApiConfig.TIMESTAMP_PARAM; the result is url +
        // TIMESTAMP_PARAM + timestamp + "&sign=" + signature.
        StringBuffer postUrl = new StringBuffer()
                .append(url)
                .append(ApiConfig.TIMESTAMP_PARAM)
                .append(timestampMill)
                .append("&")
                .append("sign=")
                .append(value);
        // context is not passed on; only the upload path forwards it.
        HttpManager.getInstance().post(json, postUrl.toString(), callback);
    }

    /**
     * 通用 POST（JSON + 单个附件、签名时间戳）
     */
    public void postWithAttachment(Context context, String url, Map<String, Object> reqData,
                                   Attachment attachment, RequestCallback callback) {
        // The single attachment is wrapped as-is; a null argument becomes a null list element.
        List<Attachment> list = new ArrayList<>();
        list.add(attachment);
        postWithAttachments(context, url, reqData, list, callback);
    }

    /**
     * 通用 POST（Map -> JSON + 签名时间戳）
     * 便于外部直接传入 Map，内部复用 postJson 的签名生成逻辑
     */
    public void postMapAsJson(Context context, String url, Map<String, Object> reqData, RequestCallback callback) {
        // Serializes the map with fastjson, then reuses postJson's signing.
        String json = new JSONObject(reqData).toString();
        postJson(context, url, json, callback);
    }

    /**
     * 单文件上传
     */
    public void uploadFile(Context context, String type, Map<String, Object> reqData,
                           File file, String filePartKey, String fileType,
                           boolean retry,
                           RequestCallback callback) {
        // A null or non-existent file leaves the list empty, and the request is still sent with
        // only the JSON body.
        List<File> list = new ArrayList<>();
        if (file != null && file.exists()) {
            list.add(file);
        }
        // The tip option is fixed to true here; uploadFileWithOptions lets the caller choose it.
        uploadFiles(context, type, reqData, list, filePartKey, fileType, retry, /*tipConfig=*/ true, callback);
    }

    /**
     * 单文件上传
     */
    public void uploadFileWithOptions(Context context, String type, Map<String, Object> reqData,
                                      File file, String filePartKey, String fileType,
                                      boolean retry, boolean tipConfig,
                                      RequestCallback callback) {
        List<File> list = new ArrayList<>();
        if (file != null && file.exists()) {
            list.add(file);
        }
        uploadFiles(context, type, reqData, list, filePartKey, fileType, retry, tipConfig, callback);
    }

    /**
     * 通用 POST（JSON + 多个附件、签名时间戳）
     */
    public void postWithAttachments(Context context, String url, Map<String, Object> reqData,
                                    List<Attachment> attachments, RequestCallback callback) {
        // The signature covers only the JSON body, not the attachments.
        String json = new JSONObject(reqData).toString();

        String timestampMill = DateUtil.getCurrentTimestamp();
        Logger.debug("时间:" + timestampMill);

        // 生成加密串并以小写的形式拼接在url的后面
        String value = CommonUtil.signParams(json, timestampMill);
        value = value.toLowerCase();// 全部转成小写
        Logger.debug("sign:" + value);

        StringBuffer postUrl = new StringBuffer()
                .append(url)
                .append(ApiConfig.TIMESTAMP_PARAM)
                .append(timestampMill)
                .append("&")
                .append("sign=")
                .append(value);
        // Sent as multipart with the signed URL, the JSON and the attachment list.
        HttpManager.getInstance().postMultipart(postUrl.toString(), json, attachments, callback);
    }

    /**
     * 通用文件上传
     */
    public void uploadFiles(Context context, String type, Map<String, Object> reqData,
                            List<File> fileList, String filePartKey, String fileType,
                            boolean retry, boolean tipConfig,
                            RequestCallback callback) {
        // type acts as the base URL that the timestamp and sign are appended to.
        String json = new JSONObject(reqData).toString();

        String timestampMill = DateUtil.getCurrentTimestamp();
        Logger.debug("时间:" + timestampMill);

        // 生成加密串并以小写的形式拼接在url的后面
        String value = CommonUtil.signParams(json, timestampMill);
        value = value.toLowerCase();// 全部转成小写
        Logger.debug("sign:" + value);

        StringBuffer postUrl = new StringBuffer()
                .append(type)
                .append(ApiConfig.TIMESTAMP_PARAM)
                .append(timestampMill)
                .append("&")
                .append("sign=")
                .append(value);
        // context, file part key, file type, retry and tip flags go to HttpManager unchanged.
        HttpManager.getInstance().upload(context, json, postUrl.toString(), fileList, filePartKey, fileType, retry, tipConfig, callback);
    }
}
