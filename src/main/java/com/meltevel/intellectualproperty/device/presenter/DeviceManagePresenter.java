/*
 * Backs the device-management screen that works with PatrolRegionView: each public method sends
 * one create, update or lookup request and maps its outcome onto view calls. Most methods read the
 * current user's punitId and pmuid, call one of five service objects with a RequestCallback, show
 * the uping or geting message when the request starts, and on failure hide it and pass the message
 * to onError. Each request's success goes to its own view method, named as the view defines them,
 * such as showRegionLoading, showRegionEmpty or showDeviceTypes. addFtmDevice instead builds an
 * rxhttp request bound to the view's lifecycle owner, and loadDeviceTypes needs no user.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.d_2;
import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.api.ControlService;
import com.meltevel.intellectualproperty.api.DeviceService;
import com.meltevel.intellectualproperty.api.FtmDeviceService;
import com.meltevel.intellectualproperty.api.ParkingService;
import com.meltevel.intellectualproperty.repository.PatrolRecordApi;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.device.DeviceType;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRegion;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.device.contract.PatrolRegionView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import rxhttp.k;
import rxhttp.m;
import rxhttp.wrapper.exception.ParseException;

public class DeviceManagePresenter extends BasePresenter<PatrolRegionView> {

    /**
     * patrolApi serves saveDeviceInfo and loadPatrolRegions.
     */
    private PatrolRecordApi patrolApi;
    /**
     * deviceApi serves saveDevice and loadDeviceTypes.
     */
    private ControlService deviceApi;
    /**
     * ftmDeviceApi serves only updateDevice; addFtmDevice does not go through this service.
     */
    private FtmDeviceService ftmDeviceApi;
    /**
     * ptlDeviceApi serves addDevice.
     */
    private DeviceService ptlDeviceApi;
    /**
     * doorApi serves updateDeviceInfo, the one call here that carries a doorId.
     */
    private ParkingService doorApi;

    private Context context;

    public DeviceManagePresenter(Context context, PatrolRegionView view) {
        this.context = context;
        attachView(view);
        patrolApi = PatrolRecordApi.getInstance();
        deviceApi = ControlService.getInstance();
        ftmDeviceApi = FtmDeviceService.getInstance();
        ptlDeviceApi = DeviceService.getInstance();
        // All five services are fetched once here, so every method reuses the same objects.
        doorApi = ParkingService.getInstance();
    }

    /**
     * 更新设备信息
     *
     * @param name
     * @param sn
     * @param deviceId
     */
    public void updateDevice(String name, String sn, int deviceId) {
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        // Sends the new name and sn for deviceId; showRegionLoading fires only after the dialog is
        // hidden on success.
        ftmDeviceApi.updateDevice(context, punitId, uid, name, sn, deviceId, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                view.showLoading(context.getString(R.string.uping));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.hideLoading();
                view.showRegionLoading();
            }
        });
    }

    /**
     * 保存设备信息
     *
     * @param name
     * @param sn
     * @param extensionName
     * @param extensionId
     */
    public void saveDevice(String name, String sn, String extensionName, int extensionId, boolean closed) {
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        // closed is sent as a code: true becomes 1 and false becomes 2, so saveDevice(..., true)
        // posts 1. extensionName and extensionId go along with the name and sn.
        deviceApi.saveDevice(context, punitId, uid, name, sn, extensionName, extensionId, closed ? 1 : 2, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                view.showLoading(context.getString(R.string.uping));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;
                view.hideLoading();
                // Success is reported through hideDeviceTypeLoading, after the dialog itself is
                // hidden.
                view.hideDeviceTypeLoading();
            }
        });
    }

    /**
     * 添加设备信息
     *
     * @param name
     * @param sn
     */
    public void addFtmDevice(String name, String sn) {
        UserBean user = App.getInstance().getCurrentUser();

        // Unlike the other methods here, this one returns quietly when the view or the user is
        // missing, before any request is built.
        if (view == null || user == null)
            return;

        // The request is named addFtmDevice and built with rxhttp, not through any of the five
        // services held above.
        m request = (m) k.p("addFtmDevice");
        // The user's two ids and the given name and sn are each paired with a key of the same
        // name.
        request.c("pmuid", user.getPmuid());
        request.c("punitId", user.getPunitId());
        request.c("name", name);
        request.c("sn", sn);
        ((d_2) request.h(String.class)
                .doOnSubscribe(disposable -> {
                    // This runs when the chain is subscribed; the view may already be gone by
                    // then, so it is checked again.
                    if (view == null) return;
                    view.showLoading(context.getString(R.string.uping));
                })
                .doFinally(() -> {
                    // doFinally runs once the chain ends by success, error or disposal, so the
                    // dialog is hidden whichever way it ends and neither consumer below needs its
                    // own hide.
                    if (view == null) return;
                    view.hideLoading();
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<String>) s -> {
                    // The response string is ignored; success only tells the view through
                    // showRegionEmpty.
                    if (view == null)
                        return;
                    view.showRegionEmpty();
                }, (Consumer<Throwable>) throwable -> {
                    // 失败回调
                    if (view == null)
                        return;
                    // Both branches pass the throwable's message to onError; a ParseException is
                    // cast first but reported the same way.
                    if (throwable instanceof ParseException) {
                        ParseException ex = ((ParseException) throwable);
                        view.onError(ex.getMessage());
                    } else
                        view.onError(throwable.getMessage());
                });
    }

    /**
     * 添加设备
     *
     * @param name
     * @param sn
     * @param typeId
     */
    public void addDevice(String name, String sn, int typeId) {
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        // The service takes typeId first and sn before name, the reverse of this method's
        // parameter order, so reordering here would swap the fields sent.
        ptlDeviceApi.addDevice(context, punitId, uid, typeId, sn, name, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                view.showLoading(context.getString(R.string.uping));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;
                // The response is parsed before the dialog is hidden so the new id can be passed
                // to showRegionError.
                JSONObject json = JSON.parseObject(response);
                view.hideLoading();
                // A response of {"id": 15} gives showRegionError(15); if parsing yields null, 0 is
                // passed, and fastjson's getIntValue also gives 0 when id is absent.
                int deviceId = json != null ? json.getIntValue("id") : 0;
                view.showRegionError(deviceId);
            }
        });
    }

    /**
     * @param name
     * @param sn
     * @param deviceCode
     * @param locationName
     * @param doorId
     */
    public void updateDeviceInfo(String name, String sn, String deviceCode, String locationName, int doorId) {
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        // Updates the device bound to doorId, including its code and location name; success calls
        // showDeviceTypeEmpty.
        doorApi.updateDeviceInfo(context, punitId, uid, name, sn, deviceCode, locationName, doorId, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                view.showLoading(context.getString(R.string.uping));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;
                view.hideLoading();
                view.showDeviceTypeEmpty();
            }
        });
    }

    /**
     * @param name
     * @param sn
     * @param remark
     * @param extensionId
     */
    public void saveDeviceInfo(int extensionId, String name, String sn, int typeId, String remark, boolean closed, int doorCount) {
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        // Unlike saveDevice, closed goes to the service as a boolean rather than 1 or 2, and
        // remark and doorCount are passed as given.
        patrolApi.saveDeviceInfo(context, punitId, uid, extensionId, name, sn, typeId, remark, closed, doorCount, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                view.showLoading(context.getString(R.string.uping));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;
                view.hideLoading();
                // Success ends in hideRegionLoading after the dialog is hidden.
                view.hideRegionLoading();
            }
        });
    }

    /**
     * 查询设备类型
     *
     * @param typeEm
     */
    public void loadDeviceTypes(DeviceTypeEm typeEm) {
        // This is the one lookup that needs no user; the connection check returns before any
        // callback, so no dialog is shown when offline.
        if (!NetworkUtils.isConnected(context)) {
            view.showError(context.getString(R.string.net_unavailable));
            return;
        }
        // typeEm is passed straight to the service; this method does not read it.
        deviceApi.getDeviceTypes(context, typeEm, new ApiCallbacks.RequestCallback() {

            @Override
            public void onStart() {
                if (view == null)
                    return;
                view.showLoading(context.getString(R.string.geting));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;

                // The parsed list reaches the view before the dialog is hidden; loadPatrolRegions
                // does it the other way round.
                ArrayList<DeviceType> types = JsonUtils.parseList(response, DeviceType.class);
                view.showDeviceTypes(types);
                view.hideLoading();
            }
        });
    }

    /**
     * 加载巡更区域
     */
    public void loadPatrolRegions() {
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        // As in loadDeviceTypes, an offline device gets showError and no request, but here the
        // user has already been read.
        if (!NetworkUtils.isConnected(context)) {
            view.showError(context.getString(R.string.net_unavailable));
            return;
        }
        patrolApi.getPatrolRegions(context, punitId, uid, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                view.showLoading(context.getString(R.string.geting));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                view.hideLoading();
                view.onError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;
                // Parsing happens before hideLoading, so the dialog stays up until the regions
                // list exists.
                ArrayList<PatrolMgRegion> regions = JsonUtils.parseList(response, PatrolMgRegion.class);
                view.hideLoading();
                view.showRegions(regions);
            }
        });
    }
}
