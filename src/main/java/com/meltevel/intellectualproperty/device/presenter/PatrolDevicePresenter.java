/*
 * Loads and removes patrol devices for a PatrolDeviceView through one PatrolRecordApi, reading the
 * current user's punitId and pmuid for each request. loadPatrolDevices fetches the devices of a
 * region and hands the parsed list to showPatrolDevices, and removePatrolDevice deletes one device
 * by id and reports success with showPatrolError(position). Callbacks return early once the view
 * is unset.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.repository.PatrolRecordApi;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDeviceInfo;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.device.contract.PatrolDeviceView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.util.ArrayList;

public class PatrolDevicePresenter extends BasePresenter<PatrolDeviceView> {

    private PatrolRecordApi patrolApi;
    private Context context;

    public PatrolDevicePresenter(Context context, PatrolDeviceView view) {
        this.context = context;
        attachView(view);
        // The service is fetched once and shared by both methods.
        patrolApi = PatrolRecordApi.getInstance();
    }

    /**
     * 移除巡更设备
     */
    public void removePatrolDevice(int id, int position) {
        // position is never sent to the server; it is only handed back to showPatrolError, on which
        // the screen reloads its list.
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        // Only id is sent; a failure reaches onError without any dialog having been shown.
        patrolApi.removePatrolDevice(context, punitId, uid, id, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;

                view.onError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;

                view.showPatrolError(position);
            }
        });
    }

    /**
     * 加载巡更设备
     *
     * @param regionId
     * @param name
     * @param showLoading
     */
    public void loadPatrolDevices(int regionId, String name, boolean showLoading) {
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        // The connection check sits after the user is read and before the request, so offline
        // there is no request and no dialog.
        if (!NetworkUtils.isConnected(context)) {
            view.showError(context.getString(R.string.net_unavailable));
            return;
        }

        // regionId and name are passed as given, together with both user ids.
        patrolApi.getPatrolDevices(context, punitId, uid, regionId, name, new ApiCallbacks.RequestCallback() {

            @Override
            public void onStart() {
                if (view == null)
                    return;
                // showLoading governs this show and both later hides, so a false value makes the
                // refresh silent.
                if (showLoading)
                    view.showLoading(context.getString(R.string.geting));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                if (showLoading)
                    view.hideLoading();
                // A failed load is reported through showPatrolEmpty with the server message, after
                // the dialog, if shown, is hidden.
                view.showPatrolEmpty(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;

                // The response is parsed into PatrolDeviceInfo objects and shown before the dialog
                // is hidden.
                ArrayList<PatrolDeviceInfo> ps = JsonUtils.parseList(response, PatrolDeviceInfo.class);
                view.showPatrolDevices(ps);
                if (showLoading)
                    view.hideLoading();
            }
        });
    }
}
