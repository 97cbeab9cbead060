/*
 * Posts the app version and this device's identity for the current user as a JSON map through the
 * inherited postMapAsJson. Nothing is returned to the caller: success and failure are only written
 * to the log. The request is not retried. The Context given to the constructor serves both the
 * Android ID lookup and the request itself.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.meltevel.community.common.util.AppInfoUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app version and this device (sn, name) for the current user; the server keeps it as
 * one of the account's logged-in devices.
 */
public class UploadAppVerPresenter extends SignedHttpClient {

    /**
     * Used for the content resolver lookup and passed on to the request.
     */
    private Context context;

    public UploadAppVerPresenter(Context context) {
        this.context = context;
    }

    /**
     * Nothing is sent without a current user.
     */
    public void uploadAppVersion() {
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("version", AppInfoUtils.getVersionName());
        params.put("platform", "1");
        // The sn sent is the device's Settings.Secure ANDROID_ID.
        params.put("sn", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Manufacturer and model are joined by a single space.
        params.put("deviceName", Build.MANUFACTURER + " " + Build.MODEL);
        postMapAsJson(context, "uploadAppVersion", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                // The response body is ignored; only the outcome is logged.
                Logger.log("上传版本号------> success");
            }

            @Override
            public void onError(String code, String msg) {
                Logger.log("上传版本号------> " + msg);
            }
        });
    }
}
