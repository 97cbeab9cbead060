package com.meltevel.intellectualproperty.module.login;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.api.AccountApi;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

public class AccountRequestHandler implements AccountApi.DoorCallback {

    private String loadingMessage;
    private AppCompatActivity activity;
    private IForgetPasswordView view;

    public AccountRequestHandler(AppCompatActivity activity, IForgetPasswordView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFailure(String error) {
        hideLoading();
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

    public void sendRequest(String account, String password, int type) {
        switch (type) {
            case 1:
                loadingMessage = activity.getString(R.string.geting);
                break;
            case 2:
                loadingMessage = activity.getString(R.string.altering);
                break;
        }

        if (NetworkUtils.isAvailable(activity)) {
            AccountApi.request(account, password, this);
        } else {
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
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialogs.dismissWaitDialog();
            }
        });
    }
}
