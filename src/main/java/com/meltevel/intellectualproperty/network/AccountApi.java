/*
 * Sends signed requests through HttpManager and adapts its RequestCallback to the simpler
 * DoorCallback, which drops the status code and keeps only the message on failure.
 */
package com.meltevel.intellectualproperty.network;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名接口请求（url 为 "method?...&sign=..."）
 */
public class AccountApi {

    public interface DoorCallback {
        void start();

        void onSuccess(String response);

        void onFailure(String msg);
    }

    /**
     * callback must not be null; its methods run on the main thread because HttpManager posts
     * every result there.
     */
    public static void requestData(String json, String url, DoorCallback callback) {
        HttpManager.getInstance().post(json, url, wrap(callback));
    }

    /**
     * 提交数据与图片（img）、签名文件（sign）
     */
    public static void submitWithFile(Context context, String json, String url, List<File> files, File file, DoorCallback callback) {
        // Each entry of files becomes an img part typed image/jpeg, and the optional file becomes
        // a sign part typed image/png; a null list or a null file adds nothing.
        List<Attachment> attachments = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                attachments.add(new Attachment("img", f, "image/jpeg"));
            }
        }
        if (file != null) {
            attachments.add(new Attachment("sign", file, "image/png"));
        }
        HttpManager.getInstance().postMultipart(url, json, attachments, wrap(callback));
    }

    private static ApiCallbacks.RequestCallback wrap(final DoorCallback callback) {
        return new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                callback.start();
            }

            @Override
            public void onComplete(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(String code, String msg) {
                callback.onFailure(msg);
            }
        };
    }
}
