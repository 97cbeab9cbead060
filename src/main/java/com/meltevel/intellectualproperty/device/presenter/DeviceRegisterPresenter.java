/*
 * Sends a registration request for one device, together with a reason text, through DeviceService
 * for the current user's punitId and pmuid, and shows the outcome on a DeviceControlView. On start
 * the callback shows a registering message. It then shows either the error text or a success
 * state, and hides loading in both cases. Each step returns early when no view is attached.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.api.DeviceService;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceControlView;

public class DeviceRegisterPresenter extends BasePresenter<DeviceControlView> {

    private Context context;
    private DeviceService deviceService;

    public DeviceRegisterPresenter(Context context, DeviceControlView view) {
        this.context = context;
        attachView(view);
        deviceService = DeviceService.getInstance();
    }

    public void registerDevice(int id, String reason){
        String punitId = App.getInstance().getCurrentUser().getPunitId();
        String pmuid = App.getInstance().getCurrentUser().getPmuid();

        // reason is forwarded to the service unchanged, so no length or null check happens here.
        deviceService.registerDevice(context, punitId, pmuid, id, reason, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if (view == null) return;

                view.showControlError(msg);
                view.hideLoading();
            }

            @Override
            public void onComplete(String data) {
                if (view == null) return;

                // The response data is ignored: reaching onComplete is the only sign of success.
                view.showControlSuccess();
                view.hideLoading();
            }

            @Override
            public void onStart() {
                if (view == null) return;

                view.showMessage(context.getString(R.string.registering));
            }
        });
    }
}
