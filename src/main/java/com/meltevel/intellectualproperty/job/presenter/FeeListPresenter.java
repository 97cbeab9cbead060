/*
 * Loads a fee list for one row id and hands the parsed result to a PropertyJobFeeView. request
 * checks connectivity and either calls AccountApi.requestData with this presenter as the callback
 * or shows a toast. onSuccess parses the JSON into a JobFeeListBean and passes it on, while
 * onFailure forwards the message. Unlike the other presenters here, start and dismissLoading are
 * empty, so this presenter neither shows nor closes a wait dialog.
 */
package com.meltevel.intellectualproperty.job.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.JobFeeListBean;
import com.meltevel.intellectualproperty.property.callback.PropertyJobFeeView;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

/**
 * 收费列表 Presenter
 */
public class FeeListPresenter implements AccountApi.DoorCallback {

    private FragmentActivity activity;
    private PropertyJobFeeView view;

    public FeeListPresenter(Context context, PropertyJobFeeView view) {
        // The cast throws ClassCastException if the context is not a FragmentActivity, so callers
        // must pass an activity.
        activity = (FragmentActivity) context;
        this.view = view;
    }

    @Override
    public void start() {
    }

    /**
     * 请求数据
     */
    public void request(String url, String rowguid) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            AccountApi.requestData(url, rowguid, this);
        } else {
            ToastHelper.showToastRes(activity, R.string.net_unconnect_check);
        }
    }

    /**
     * It is empty, so the calls to it in onSuccess and onFailure have no effect.
     */
    private void dismissLoading() {
    }

    @Override
    public void onSuccess(String json) {
        dismissLoading();
        if (view != null) {
            try {
                // A parse failure is printed and passed to the view through onError.
                JobFeeListBean bean = JsonUtils.fromJson(json, JobFeeListBean.class);
                view.onJobFeesLoaded(bean);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception thrown by onJobFeesLoaded itself is caught here too, and its
                // toString text goes to onError.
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
