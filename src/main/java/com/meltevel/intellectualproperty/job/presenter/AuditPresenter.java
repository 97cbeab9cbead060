/*
 * Sends an audit submission through AccountApi.requestData and turns the result into UI feedback.
 * submitAudit checks connectivity first; offline it only shows a toast and sends nothing. start
 * opens a wait dialog, and both result callbacks close that dialog on the UI thread before telling
 * the view. On success the view gets a fixed completion tip, and on failure it gets the error
 * text.
 */
package com.meltevel.intellectualproperty.job.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.property.callback.PropertyTipView;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

/**
 * 审核 Presenter
 */
public class AuditPresenter implements AccountApi.DoorCallback {

    private AppCompatActivity activity;
    private PropertyTipView view;

    public AuditPresenter(AppCompatActivity activity, PropertyTipView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        TipDialogs.showWaitDialog(activity, R.string.geting);
    }

    /**
     * 提交
     */
    public void submitAudit(String url, String rowguid) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            AccountApi.requestData(url, rowguid, this);
        } else {
            ToastHelper.showToastRes(activity, R.string.net_unconnect_check);
        }
    }

    private void dismissLoading() {
        // runOnUiThread lets the result callbacks close the dialog from whichever thread delivers
        // them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialogs.dismissWaitDialog();
            }
        });
    }

    @Override
    public void onSuccess(String json) {
        dismissLoading();
        // The view may be null, so both result callbacks skip the view call instead of throwing.
        if (view != null) {
            // An exception from showTip is printed and swallowed, so onSuccess never rethrows it.
            try {
                view.showTip("已完成审核");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String errMsg) {
        dismissLoading();
        if (view != null) {
            view.onError(errMsg);
        }
    }
}
