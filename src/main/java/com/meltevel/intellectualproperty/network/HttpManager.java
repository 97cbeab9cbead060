/*
 * Posts JSON or multipart bodies through one OkHttp client and reduces each reply to one callback.
 * execute is the single path for all requests: it posts onStart, enqueues the call, and turns
 * transport failures, unreadable or non-JSON bodies and non-zero status codes into onError.
 */
package com.meltevel.intellectualproperty.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.network.ApiCallbacks.RequestCallback;
import com.meltevel.intellectualproperty.request.HttpClientFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 签名接口的网络请求：url 为 "method?...&sign=..."，前面拼上服务器地址。
 * 返回 {statusCode, message, data}，statusCode 为 0 时回调 data，否则回调错误码与信息；回调在主线程。
 */
public class HttpManager {
    public static final String NETWORK_ERROR = "网络请求错误";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile HttpManager instance;

    private final OkHttpClient client = HttpClientFactory.createClient();
    /**
     * Every callback goes through this main-looper handler, so callers may touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void post(String json, String url, RequestCallback callback) {
        execute(url, RequestBody.create(MediaType.get("application/json; charset=utf-8"), json), callback);
    }

    public void postMultipart(String url, String json, List<Attachment> attachments, RequestCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", json);
        for (Attachment attachment : attachments) {
            // Null attachments, attachments without a file and files that no longer exist are
            // skipped silently, so the request can go out with only the data field.
            if (attachment != null && attachment.getFile() != null && attachment.getFile().exists()) {
                builder.addFormDataPart(attachment.getKey(), attachment.getFile().getName(),
                        RequestBody.create(MediaType.parse(attachment.getContentType()), attachment.getFile()));
            }
        }
        execute(url, builder.build(), callback);
    }

    public void upload(Context context, String json, String url, List<File> files, String partKey, String fileType,
                       boolean retry, boolean tipConfig, RequestCallback callback) {
        List<Attachment> attachments = new ArrayList<>();
        for (File file : files) {
            attachments.add(new Attachment(partKey, file, fileType));
        }
        postMultipart(url, json, attachments, callback);
    }

    private void execute(String url, RequestBody body, final RequestCallback callback) {
        // onStart is queued on the main looper before the call is enqueued, so it runs before any
        // result callback posted later.
        handler.post(() -> callback.onStart());
        Request request = new Request.Builder().url(ApiConfig.BASE_URL + url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError("-1", NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // A missing body is read as an empty string, which then falls into the
                    // unparsable-reply branch.
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    handler.post(() -> callback.onError("-1", NETWORK_ERROR));
                    return;
                }
                JSONObject reply;
                try {
                    reply = JSON.parseObject(text);
                } catch (Exception e) {
                    reply = null;
                }
                if (reply == null) {
                    // For a body that is not a JSON object the HTTP status code is reported with
                    // the generic network error text, e.g. "502".
                    handler.post(() -> callback.onError(String.valueOf(response.code()), NETWORK_ERROR));
                    return;
                }
                // HTTP 200 with statusCode 0 and data {"id":5} gives onComplete with {"id":5};
                // HTTP 200 with statusCode 3 gives onError("3", message); HTTP 500 with any JSON
                // object gives onError("500", message). A successful reply without statusCode
                // reads as 0 and counts as success.
                final int statusCode = response.isSuccessful() ? reply.getIntValue("statusCode") : response.code();
                final String message = reply.getString("message");
                final Object data = reply.get("data");
                if (statusCode == 0) {
                    // data null becomes "", a string passes as is, and objects or arrays are
                    // serialized back to JSON text.
                    final String result = data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data);
                    handler.post(() -> callback.onComplete(result));
                } else {
                    handler.post(() -> callback.onError(String.valueOf(statusCode), message));
                }
            }
        });
    }
}
