/*
 * Loads the list of property staff for a row id and hands it to a PropertyMemberListView. request
 * checks connectivity and, when online, calls AccountApi.requestData with this presenter as the
 * callback; when offline it only shows a toast. start opens a wait dialog, and each result
 * callback closes it on the UI thread before touching the view. On success the JSON is parsed as a
 * list of PropertyMember. Parse errors and the failure message both reach the view through
 * onError.
 */
package com.meltevel.intellectualproperty.job.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.property.callback.PropertyMemberListView;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 物业人员列表 Presenter
 */
public class PropertyMemberPresenter implements AccountApi.DoorCallback {

    private AppCompatActivity activity;
    private PropertyMemberListView view;

    public PropertyMemberPresenter(AppCompatActivity activity, PropertyMemberListView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        TipDialogs.showWaitDialog(activity, R.string.geting);
    }

    /**
     * 请求列表
     */
    public void request(String url, String rowguid) {
        // When offline, the view receives no callback at all, only the toast.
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
        // Dismissing first closes the dialog even when parsing fails or the view throws.
        dismissLoading();
        if (view != null) {
            try {
                // The response is parsed as a JSON list; a parse failure is printed and reported
                // to the view through onError.
                ArrayList<PropertyMember> list = JsonUtils.fromJsonList(json, PropertyMember.class);
                view.onSuccess(list);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure and an exception thrown from view.onSuccess both end up here as
                // the exception's toString text.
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
