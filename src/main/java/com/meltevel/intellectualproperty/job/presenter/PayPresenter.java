/*
 * Fetches payment data for a row id and delivers it to a PropertyPayView as a PayBean. request
 * gates the call on NetworkUtils.isNetworkAvailable; offline it only shows a toast. start opens a
 * wait dialog on the activity, and onSuccess and onFailure each close it before touching the view,
 * so either result closes the dialog. Parsing happens in onSuccess, so malformed JSON reaches the
 * view through onError and not onPayLoaded.
 */
package com.meltevel.intellectualproperty.job.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.PayBean;
import com.meltevel.intellectualproperty.property.callback.PropertyPayView;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

/**
 * 缴费 Presenter
 */
public class PayPresenter implements AccountApi.DoorCallback {

    private AppCompatActivity activity;
    private PropertyPayView view;

    public PayPresenter(AppCompatActivity activity, PropertyPayView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        TipDialogs.showWaitDialog(activity, R.string.geting);
    }

    /**
     * 请求数据
     */
    public void request(String url, String rowguid) {
        // When offline, requestData is never called, so the view gets neither onPayLoaded nor
        // onError, only the toast.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            AccountApi.requestData(url, rowguid, this);
        } else {
            ToastHelper.showToastRes(activity, R.string.net_unconnect_check);
        }
    }

    private void dismissLoading() {
        // The dismissal is posted through runOnUiThread so it works from whichever thread delivers
        // the result.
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
                // A parse failure is printed and reported to the view through onError.
                PayBean bean = JsonUtils.fromJson(json, PayBean.class);
                view.onPayLoaded(bean);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception's toString, its class name plus its message, is the text passed to
                // onError.
                view.onError(e.toString());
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
