/*
 * Sends a save request for a row id and tells a PropertySaveView whether it succeeded. request
 * checks connectivity and either calls AccountApi.requestData with this presenter as the callback
 * or shows a toast. start shows a wait dialog, and onSuccess and onFailure close it through the UI
 * thread before calling the view, which may be null. The success path ignores the response JSON,
 * so any reply that reaches onSuccess counts as saved.
 */
package com.meltevel.intellectualproperty.job.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.property.callback.PropertySaveView;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

/**
 * 保存 Presenter
 */
public class VisitPresenter implements AccountApi.DoorCallback {

    private AppCompatActivity activity;
    private PropertySaveView view;

    public VisitPresenter(AppCompatActivity activity, PropertySaveView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        TipDialogs.showWaitDialog(activity, R.string.geting);
    }

    /**
     * 请求
     */
    public void request(String url, String rowguid) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            AccountApi.requestData(url, rowguid, this);
        } else {
            ToastHelper.showToastRes(activity, R.string.net_unconnect_check);
        }
    }

    private void dismissLoading() {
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
        if (view != null) {
            try {
                // An exception thrown by the view's onSuccess is printed and is not passed on to
                // onError.
                view.onSuccess();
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
