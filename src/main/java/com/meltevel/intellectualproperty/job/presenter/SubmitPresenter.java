/*
 * Uploads a task's files through AccountApi.submitWithFile and reports the outcome to a
 * PropertyFlowView. It holds a plain Context and shows no wait dialog. It reports the offline case
 * through view.showError with the string resource. On success it only calls hideProgress on the
 * view and does not read the response JSON.
 */
package com.meltevel.intellectualproperty.job.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.property.callback.PropertyFlowView;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.io.File;
import java.util.List;

/**
 * 提交 Presenter
 */
public class SubmitPresenter implements AccountApi.DoorCallback {

    private Context context;
    private PropertyFlowView view;

    public SubmitPresenter(Context context, PropertyFlowView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 提交
     */
    public void submitWithFile(String url, String taskId, List<File> fileList, File file) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            AccountApi.submitWithFile(context, url, taskId, fileList, file, this);
        } else {
            // When offline and the view is null, the call does nothing at all.
            if (view != null) {
                view.showError(context.getString(R.string.net_unconnect_check));
            }
        }
    }

    @Override
    public void onSuccess(String json) {
        if (view != null) {
            try {
                // An exception from hideProgress is printed and swallowed.
                view.hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String errMsg) {
        if (view != null) {
            view.showError(errMsg);
        }
    }

    @Override
    public void start() {
    }
}
