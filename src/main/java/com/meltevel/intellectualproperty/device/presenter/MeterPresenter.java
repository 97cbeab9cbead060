/*
 * Serves a meter list screen with two DeviceService calls. syncMeter sends one meter id.
 * loadMeters fetches a page of meters, optionally filtered by keyword, and parses them into
 * DeviceMeter objects. Callbacks return early when no view is attached. syncMeter shows no
 * progress and touches no loading state. loadMeters shows and hides progress only when isLoading
 * is true, and is skipped entirely when the network is unavailable.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.api.DeviceService;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceMeterView;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * @describe 电表Presenter
 */

public class MeterPresenter extends BasePresenter<DeviceMeterView> {

    private Context context;
    private DeviceService deviceService;

    public MeterPresenter(Context context, DeviceMeterView view) {
        this.context = context;
        attachView(view);
        deviceService = DeviceService.getInstance();
    }

    public void syncMeter(int id){
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();

        deviceService.syncMeter(context, punitId, pmuid, id, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if(view == null) return;

                // A failed sync reports through onError, while list failures below use
                // showMeterError.
                view.onError(msg);
            }

            @Override
            public void onComplete(String data) {
                if(view == null) return;

                // A successful sync puts the view in its empty meter state and ignores the
                // response body.
                view.showMeterEmpty();
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void loadMeters(int page, String keyword, boolean isLoading){
        String punitId = App.getInstance().getCurrentUser().getPunitId();
        String pmuid = App.getInstance().getCurrentUser().getPmuid();

        // Offline, the method stops here with only an error message, so no loading indicator is
        // shown or needs hiding.
        if(!NetworkUtils.isAvailable(context)) {
            view.showError(context.getString(R.string.net_unavailable));
            return;
        }

        // keyword goes to the service as given, so any empty-keyword handling is done there.
        deviceService.getMeters(context, punitId, pmuid, page, keyword, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if(view == null) return;

                if(isLoading) view.hideLoading();

                view.showMeterError(msg);
            }

            @Override
            public void onComplete(String data) {
                if(view == null) return;

                // The list is parsed from the body with JsonUtils and shown before loading is
                // hidden, so a parse result reaches the view even on a quiet load.
                ArrayList<DeviceMeter> meters = JsonUtils.parseList(data, DeviceMeter.class);
                view.showMeters(meters);
                if(isLoading) view.hideLoading();
            }

            @Override
            public void onStart() {
                if(view == null) return;

                if(isLoading){
                    view.showMessage(context.getString(R.string.geting));
                }
            }
        });
    }
}
