/*
 * Checks for an app upgrade and shows the parsed result. checkVersion stores the showProgress flag
 * and then, if online, requests data with itself as the callback. start and hideLoading consult
 * that flag, so the wait dialog appears and is dismissed only when asked for. onSuccess turns the
 * reply into a VerUpgradeBean for the view, and onFailure passes the message on.
 */
package com.meltevel.intellectualproperty.patrol.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.bean.VerUpgradeBean;
import com.meltevel.intellectualproperty.module.patrol.contract.VersionView;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

/**
 * 版本更新检查
 */

public class VersionPresenter implements AccountApi.DoorCallback {
    private AppCompatActivity activity;
    private VersionView view;
    /**
     * Written by each checkVersion call, including offline ones where no request follows.
     */
    private boolean showProgress;

    public VersionPresenter(AppCompatActivity activity, VersionView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        if (showProgress) {
            TipDialogs.showWaitDialog(activity, R.string.geting);
        }
    }

    private void hideLoading() {
        if (!showProgress) return;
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
            try {
                // If parsing throws, the exception is printed and showVersion is not called, so
                // the view hears nothing.
                VerUpgradeBean verUpgradeBean = (VerUpgradeBean) JsonUtils.fromJson(VerUpgradeBean.class, obj);
                view.showVersion(verUpgradeBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        if (view != null) {
            view.onError(msg);
        }
    }

    public void checkVersion(boolean showProgress, String communityId, String authCode) {
        this.showProgress = showProgress;
        if (NetworkUtils.isConnected(activity)) {
            AccountApi.requestData(communityId, authCode, this);
        } else {
            // Offline, only a toast appears, and the view's onError is not called.
            ToastHelper.showToastRes(activity, R.string.net_unconnect_check);
        }
    }
}
