/*
 * Loads one page of log entries for a single meter through DeviceService and hands them to a
 * DeviceMeterLogView as a parsed list. It checks network availability first and reports an
 * unavailable-network message instead of sending a request. isLoading decides whether the progress
 * message is shown on start and hidden afterwards. This lets the same method serve a first load
 * with progress and quieter page loads.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.device.DeviceMeterLog;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.api.DeviceService;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceMeterLogView;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.util.ArrayList;

public class MeterLogPresenter extends BasePresenter<DeviceMeterLogView> {

    private Context context;
    private DeviceService service;

    public MeterLogPresenter(Context context, DeviceMeterLogView view) {
        this.context = context;
        attachView(view);
        service = DeviceService.getInstance();
    }

    public void loadMeterLogs(int page, int id, boolean isLoading){
        String punitId = App.getInstance().getCurrentUser().getPunitId();
        String pmuid = App.getInstance().getCurrentUser().getPmuid();

        // When offline, no request is sent and no loading state changes. The view is called
        // directly here, before any callback runs.
        if(!NetworkUtils.isAvailable(context)) {
            view.showError(context.getString(R.string.net_unavailable));
            return;
        }

        service.getMeterLogs(context, punitId, pmuid, id, page, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if (view == null) return;

                // Hiding is gated like showing, so a quiet load never hides a progress message it
                // did not show.
                if (isLoading) {
                    view.hideLoading();
                }
                view.onError(msg);
            }

            @Override
            public void onComplete(String data) {
                if (view == null) return;

                // JsonUtils.parseList turns the body into DeviceMeterLog items, and the list is
                // shown before loading is hidden.
                ArrayList<DeviceMeterLog> meterLogs = JsonUtils.parseList(data, DeviceMeterLog.class);
                view.showMeterLogs(meterLogs);
                if(isLoading) view.hideLoading();
            }

            @Override
            public void onStart() {
                if (view == null) return;

                if (isLoading) {
                    view.showMessage(context.getString(R.string.geting));
                }
            }
        });
    }

}
