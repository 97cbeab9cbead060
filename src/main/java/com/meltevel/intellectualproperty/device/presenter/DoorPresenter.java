/*
 * Drives the entrance list of a DeviceDoorView: loadDoors fetches the doors of an extension and
 * shows them, while deleteDoor and unbindDoor each act on one door and report success through
 * showDoorEmpty or showDoorLoading. All three calls go through one FtmDeviceService with a
 * RequestCallback, read the current user's punitId, and drop any reply that arrives once the view
 * is unset. Load failures go to showDoorError and action failures to onError.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.api.FtmDeviceService;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.device.DeviceDoor;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceDoorView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.util.ArrayList;

public class DoorPresenter extends BasePresenter<DeviceDoorView> {

    /**
     * One service instance, fetched in the constructor, handles delete, load and unbind.
     */
    private FtmDeviceService doorApi;
    private Context context;

    public DoorPresenter(Context context, DeviceDoorView view) {
        this.context = context;
        attachView(view);
        doorApi = FtmDeviceService.getInstance();
    }

    /**
     * 删除出入口
     *
     * @param doorId
     */
    public void deleteDoor(int doorId) {
        // Deletion shows no loading dialog; the result goes only to showDoorEmpty or onError.
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        // The user's pmuid is sent with delete and unbind; loadDoors sends punitId only.
        String uid = user.getPmuid();

        doorApi.deleteDoor(context, punitId, uid, doorId, new ApiCallbacks.RequestCallback() {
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
                view.showDoorEmpty();
            }
        });
    }

    /**
     * 加载出入口
     *
     * @param extensionId
     * @param name
     * @param loading
     */
    public void loadDoors(int extensionId, String name, boolean loading) {
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        // Offline, showError is called and nothing is requested, so none of the callbacks below
        // run and the loading flag has no effect.
        if (!NetworkUtils.isConnected(context)) {
            view.showError(context.getString(R.string.net_unavailable));
            return;
        }
        // Doors are requested for one extensionId, with name passed along as given.
        doorApi.getDoors(context, punitId, extensionId, name, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null)
                    return;
                // loading pairs this show with the hides in onError and onComplete; with false,
                // the refresh runs without any dialog.
                if (loading)
                    view.showLoading(context.getString(R.string.geting));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                if (loading)
                    view.hideLoading();
                // The message goes to showDoorError after the dialog, if any, is hidden.
                view.showDoorError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;

                // The raw response is parsed into DeviceDoor objects by JsonUtils before anything
                // is shown.
                ArrayList<DeviceDoor> doors = JsonUtils.parseList(response, DeviceDoor.class);
                view.showDoors(doors);
                if (loading)
                    view.hideLoading();
            }
        });
    }

    /**
     * 解除绑定
     *
     * @param doorId
     */
    public void unbindDoor(int doorId) {
        // Unbinding takes the same arguments as deleteDoor but completes through showDoorLoading; no
        // dialog is shown.
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String uid = user.getPmuid();

        doorApi.unbindDoor(context, punitId, uid, doorId, new ApiCallbacks.RequestCallback() {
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
                // Success is reported through showDoorLoading, the response itself being ignored.
                view.showDoorLoading();
            }
        });
    }
}
