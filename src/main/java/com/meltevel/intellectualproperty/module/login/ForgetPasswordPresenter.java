/*
 * Sends account activation or password reset requests through AccountApi and reports the outcome
 * to IForgetPasswordView. submit turns the params into JSON, signs it with a timestamp, and passes
 * the JSON plus a signed request string to sendRequest. sendRequest picks a loading message by
 * type, checks connectivity and fires the request with this presenter as the callback. start shows
 * the wait dialog with that message; onSuccess and onFailure hide it before forwarding to the
 * view.
 */
package com.meltevel.intellectualproperty.module.login;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;
import com.meltevel.intellectualproperty.utils.SystemUtil;

import java.util.HashMap;

public class ForgetPasswordPresenter implements AccountApi.DoorCallback {

    private String loadingMessage;
    private AppCompatActivity activity;
    private IForgetPasswordView view;

    public ForgetPasswordPresenter(AppCompatActivity activity, IForgetPasswordView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFailure(String error) {
        hideLoading();
        // The view may be null, in which case the result is dropped after the dialog is hidden.
        if (view != null) {
            view.onError(error);
        }
    }

    @Override
    public void onSuccess(String result) {
        hideLoading();
        if (view != null)
            view.onResetResult(result);
    }

    /**
     * 激活账号或重置密码，返回用户信息
     */
    public void submit(HashMap<String, String> params, int type) {
        String json = JsonUtils.toJson(params);
        String times = DateUtil.getCurrentTimestamp();
        // The signature is lowercased before it is appended to the request string.
        String sign = SystemUtil.buildSignature(json, times).toLowerCase();
        // The second argument carries the method name, app key, timestamp and signature joined as
        // one string, not a password.
        sendRequest(json, "resetPassword" + ApiConfig.appKey + times + "&sign=" + sign, type);
    }

    public void sendRequest(String account, String password, int type) {
        // Type 1 uses the "geting" message and type 2 the "altering" one; any other type keeps the
        // previous message, which is null on first use.
        switch (type) {
            case 1:
                loadingMessage = activity.getString(R.string.geting);
                break;
            case 2:
                loadingMessage = activity.getString(R.string.altering);
                break;
        }

        if (NetworkUtils.isAvailable(activity)) {
            AccountApi.requestData(account, password, this);
        } else {
            // Offline, only a toast appears; no request is sent, no dialog opens and the view gets
            // no callback.
            ToastHelper.showToastRes(activity, R.string.net_unconnect_check);
        }
    }

    @Override
    public void start() {
        showLoading();
    }

    private void showLoading() {
        TipDialogs.showWaitDialogWithMessage(activity,loadingMessage);
    }

    private void hideLoading() {
        // Posted to the UI thread so the dialog can be dismissed whichever thread the callback
        // runs on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialogs.dismissWaitDialog();
            }
        });
    }
}
