/*
 * Drives the extension-device screen: each public method reads the current user's punitId, calls
 * one ControlService request and turns its RequestCallback into calls on the attached
 * DeviceExtensionView. deleteExtension reports success through showExtensionLoading, while
 * loadExtensions parses the response into a DeviceExtension list for showExtensions. Each
 * non-empty callback first checks that the view is still set, so a reply arriving after the view
 * is gone is dropped.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.api.ControlService;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.device.DeviceExtension;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceExtensionView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.util.ArrayList;

public class DeviceExtensionPresenter extends BasePresenter<DeviceExtensionView> {

    private ControlService deviceApi;
    private Context context;

    public DeviceExtensionPresenter(Context context, DeviceExtensionView view) {
        this.context = context;
        attachView(view);
        // The service is fetched once here and reused by both requests.
        deviceApi = ControlService.getInstance();
    }

    /**
     * 删除拓展设备
     */
    public void deleteExtension(int id) {
        // Deletion shows no loading dialog; the result goes only to showExtensionLoading or onError.
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        // Only deleteExtension sends the user's pmuid; loadExtensions sends punitId alone.
        String uid = user.getPmuid();

        deviceApi.deleteExtension(context, punitId, uid, id, new ApiCallbacks.RequestCallback() {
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
                view.showExtensionLoading();
            }
        });
    }

    /**
     * 加载拓展设备
     */
    public void loadExtensions(int deviceId, String name, boolean loading) {
        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        // The connection is checked after the user is read but before any request, so when offline
        // no callback runs and the loading dialog is neither shown nor hidden.
        if (!NetworkUtils.isConnected(context)) {
            view.showError(context.getString(R.string.net_unavailable));
            return;
        }
        deviceApi.getExtensions(context, punitId, deviceId, name, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                // With loading false the whole load is silent: this show and the matching hides in
                // onError and onComplete are all skipped.
                if (view != null && loading)
                    view.showLoading(context.getString(R.string.geting));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null)
                    return;
                if (loading)
                    view.hideLoading();
                // Load failures go to showExtensionError, whereas deleteExtension reports through
                // onError.
                view.showExtensionError(msg);
            }

            @Override
            public void onComplete(String response) {
                if (view == null)
                    return;

                ArrayList<DeviceExtension> extensions = JsonUtils.parseList(response, DeviceExtension.class);
                view.showExtensions(extensions);
                if (loading)
                    view.hideLoading();
            }
        });
    }
}
