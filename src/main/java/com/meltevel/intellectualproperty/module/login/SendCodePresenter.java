/*
 * Requests an SMS verification code. The params become JSON, are signed with a timestamp, and are
 * sent through AccountApi with this presenter as the callback. The presenter forwards the response
 * or failure text unchanged to ISendCodeView.
 */
package com.meltevel.intellectualproperty.module.login;

import android.content.Context;

import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.SystemUtil;

import java.util.HashMap;

/**
 * 发送短信验证码
 */
public class SendCodePresenter implements AccountApi.DoorCallback {
    private final ISendCodeView view;

    public SendCodePresenter(Context context, ISendCodeView view) {
        this.view = view;
    }

    public void sendCode(HashMap<String, String> params) {
        String json = JsonUtils.toJson(params);
        String times = DateUtil.getCurrentTimestamp();
        // The signature covers the same JSON and timestamp that are sent, so both must come from
        // this one call. It is lower-cased before being appended as the sign query value.
        String sign = SystemUtil.buildSignature(json, times).toLowerCase();
        AccountApi.requestData(json, "sendCode" + ApiConfig.appKey + times + "&sign=" + sign, this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onSuccess(String response) {
        view.onSuccess(response);
    }

    @Override
    public void onFailure(String msg) {
        view.onError(msg);
    }
}
