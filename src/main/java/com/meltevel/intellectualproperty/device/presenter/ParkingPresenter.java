/*
 * Serves a parking list screen with two ParkingService calls, each for the current user's punitId
 * and pmuid. syncParking sends one parking id and reports the result without any progress state.
 * loadParkingList fetches a filtered page of parking entries, parses them into DeviceParking
 * objects and shows them. It checks the network first, and shows and hides progress only when
 * isLoading is true. Every callback step with code returns early when no view is attached.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.device.DeviceParking;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.api.ParkingService;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceParkingView;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.util.ArrayList;

public class ParkingPresenter extends BasePresenter<DeviceParkingView> {

    private Context context;
    private ParkingService parkingService;

    public ParkingPresenter(Context context, DeviceParkingView view) {
        this.context = context;
        attachView(view);
        parkingService = ParkingService.getInstance();
    }

    public void syncParking(int id){
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();

        parkingService.syncParking(context, punitId, pmuid, id, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if(view == null) return;

                // Sync failures go to showParkingInfo rather than an error method. No loading
                // state is changed, since onStart shows none.
                view.showParkingInfo(msg);
            }

            @Override
            public void onComplete(String data) {
                if(view == null) return;

                // A successful sync puts the view in its empty parking state, and the response
                // data is not read.
                view.showParkingEmpty();
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void loadParkingList(int p, String name, boolean isLoading){
        String punitId = App.getInstance().getCurrentUser().getPunitId();
        String pmuid = App.getInstance().getCurrentUser().getPmuid();

        // Offline, no request is made and only the unavailable-network message is shown, so no
        // loading state is left open.
        if(!NetworkUtils.isAvailable(context)) {
            view.showError(context.getString(R.string.net_unavailable));
            return;
        }

        // name is forwarded unchanged as the filter, so empty or null names reach the service as
        // given.
        parkingService.getParkings(context, punitId, pmuid, p, name, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if(view == null) return;

                if (isLoading) {
                    view.hideLoading();
                }
                // Loading is hidden before the error is shown, and only when this load had shown
                // progress.
                view.showParkingError(msg);
            }

            @Override
            public void onComplete(String data) {
                if(view == null) return;

                // JsonUtils.parseList builds the DeviceParking list from the body, and the list is
                // shown before loading is hidden.
                ArrayList<DeviceParking> parks = JsonUtils.parseList(data, DeviceParking.class);
                view.showParkings(parks);
                if(isLoading) {
                    view.hideLoading();
                }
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
