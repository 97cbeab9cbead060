/*
 * Sends update requests for several device kinds from one record screen. General devices go
 * through FtmDeviceService, status through ControlService, meter settings through DeviceService,
 * parking spaces through ParkingService, and one FTM update is built directly with rxhttp. Each
 * method reads the current user's punitId and pmuid, shows an updating message when the request
 * starts and hides loading when it ends. On failure it passes the error message to view.onError.
 * Success is reported with a different view method per request, and no response body is read. The
 * four service singletons are fetched once in the constructor.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.api.ControlService;
import com.meltevel.intellectualproperty.api.DeviceService;
import com.meltevel.intellectualproperty.api.FtmDeviceService;
import com.meltevel.intellectualproperty.api.ParkingService;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceRecordView;

import rxhttp.k;
import rxhttp.m;
import rxhttp.wrapper.exception.ParseException;

/**
 * @describe 设备更新Presenter
 */

public class DeviceUpgradePresenter extends BasePresenter<DeviceRecordView> {

    private Context context;
    private ControlService controlService;
    private FtmDeviceService ftmDeviceService;
    private DeviceService deviceService;
    private ParkingService parkingService;

    public DeviceUpgradePresenter(Context context, DeviceRecordView view) {
        this.context = context;
        attachView(view);
        controlService = ControlService.getInstance();
        ftmDeviceService = FtmDeviceService.getInstance();
        deviceService = DeviceService.getInstance();
        parkingService = ParkingService.getInstance();
    }

    public void updateDevice(int id, String sn, String name){
        // The user is read once into a local, so punitId and pmuid come from the same UserBean.
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();

        ftmDeviceService.updateDevice(context, punitId, pmuid, id, sn, name, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if (view == null) return;

                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String data) {
                if (view == null) return;

                view.hideLoading();
                // A successful update moves the view to its empty record state, and data is not
                // parsed.
                view.showRecordEmpty();
            }

            @Override
            public void onStart() {
                view.showMessage(context.getString(R.string.uping));
            }
        });
    }

    public void updateDeviceStatus(int id, String sn, boolean status){
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();

        // The boolean is mapped to a number before sending: true becomes 1 and false becomes 2, so
        // enabling a device passes 1 to updateStatus.
        controlService.updateStatus(context, punitId, pmuid, id, sn, status ? 1 : 2, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if (view == null) return;

                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String data) {
                if (view == null) return;

                view.hideLoading();
                // Success here shows the record loading state rather than a result.
                view.showRecordLoading();
            }

            @Override
            public void onStart() {
                view.showMessage(context.getString(R.string.uping));
            }
        });
    }

    public void updateFtmDevice(int id, String name, String sn){
        UserBean user = App.getInstance().getCurrentUser();
        // Unlike the callback-based methods, this one returns before building any request when
        // there is no view or no user. It needs the view below for its lifecycle owner.
        if (view == null || user == null) return;
        m request = (m) k.p("updateFtmDevice");
        request.c("pmuid", user.getPmuid());
        request.c("punitId", user.getPunitId());
        request.c("ftmId", id);
        request.c("name", name);
        request.c("sn", sn);

        request.h(String.class)
                .doOnSubscribe(disposable -> {
                    if(view != null) view.showMessage(context.getString(R.string.uping));
                })
                .doFinally(() -> {
                    if(view != null) view.hideLoading();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(result -> {
                    // The result value is ignored, and success is reported through
                    // showRecordError.
                    if(view != null) view.showRecordError();
                }, error -> {
                    if(view == null) return;
                    // A ParseException and any other error both end in view.onError with the
                    // throwable's message. The two branches differ only in the cast.
                    if (error instanceof ParseException) {
                        ParseException e = (ParseException) error;
                        view.onError(e.getMessage());
                    } else {
                        view.onError(error.getMessage());
                    }
                });
    }

    public void updateMeterSettings(int id, String sn, int switchType){
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();

        // The argument order differs from this method's: switchType is passed before sn here,
        // while the method receives sn first.
        deviceService.updateMeterSettings(context, punitId, pmuid, id, switchType, sn, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if (view == null) return;

                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String data) {
                if (view == null) return;

                view.hideLoading();
                // Success calls showRecords without any data, since the response is not read.
                view.showRecords();
            }

            @Override
            public void onStart() {
                view.showMessage(context.getString(R.string.uping));
            }
        });
    }

    //更新车位信息
    public void updateParkingSpace(int id, String plate, int doorlockIn){
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();

        // plate and doorlockIn are forwarded unchanged. Success hides the record loading state as
        // well as the general loading indicator.
        parkingService.updateParkingSpace(context, punitId, pmuid, id, plate, doorlockIn, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if (view == null) return;

                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String data) {
                if (view == null) return;

                view.hideLoading();
                view.hideRecordLoading();
            }

            @Override
            public void onStart() {
                view.showMessage(context.getString(R.string.uping));
            }
        });
    }

}
