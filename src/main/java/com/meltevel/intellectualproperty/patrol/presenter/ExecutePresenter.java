/*
 * Sends a request for a community and auth code and reports only whether it succeeded. start
 * always shows a wait dialog, and hideLoading posts its dismissal to the UI thread. onSuccess or
 * onFailure then tells the view, and the reply body is ignored.
 */
package com.meltevel.intellectualproperty.patrol.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.module.patrol.contract.ArticleDetailView;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

public class ExecutePresenter implements AccountApi.DoorCallback {
    private AppCompatActivity activity;
    private ArticleDetailView view;

    public ExecutePresenter(AppCompatActivity activity, ArticleDetailView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        TipDialogs.showWaitDialog(activity, R.string.geting);
    }

    private void hideLoading() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialogs.dismissWaitDialog();
            }
        });
    }

    @Override
    public void onSuccess(String obj) {
        hideLoading();
        if (view != null) {
            view.onExecuteSuccess();
        }
    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        if (view != null) {
            view.onError(msg);
        }
    }

    /**
     * When offline, no request is made and only a toast is shown. The view gets neither callback,
     * and this path opens no wait dialog.
     */
    public void executeRequest(String communityId, String authCode) {
        if (NetworkUtils.isConnected(activity)) {
            AccountApi.requestData(communityId, authCode, this);
        } else {
            ToastHelper.showToastRes(activity, R.string.net_unconnect_check);
        }
    }
}
