/*
 * Drives a device-info screen through two DeviceService calls, each made for the current user's
 * punitId and pmuid plus a device id. fetchPhotoUrl and sendCommand each pass an anonymous
 * callback. Every step of that callback first returns if no view is attached. Each callback shows
 * a progress message on start and hides loading after either an error or completion. The view is
 * attached in the constructor, so it is available to the callbacks from the first request on.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.api.DeviceService;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceInfoView;

public class DeviceCommandPresenter extends BasePresenter<DeviceInfoView> {

    private Context context;
    private DeviceService deviceService;

    public DeviceCommandPresenter(Context context,DeviceInfoView view) {
        this.context = context;
        attachView(view);
        deviceService = DeviceService.getInstance();
    }

    /**
     * isLoading only matters when the response has no usable photoUrl. With true, the view gets an
     * empty info message. With false, nothing is shown apart from hiding loading.
     */
    public void fetchPhotoUrl(boolean isLoading, int id){
        String punitId = App.getInstance().getCurrentUser().getPunitId();
        String pmuid = App.getInstance().getCurrentUser().getPmuid();

        deviceService.getPhotoUrl(context, punitId, pmuid, id, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if(view == null) return;

                // code "10" is not reported to the view
                if (!StringUtils.equals(code, "10")) {
                    view.showInfo(msg);
                }
                view.hideLoading();
            }

            @Override
            public void onComplete(String data) {
                if(view == null) return;

                // The null check covers a null parse result. The URL is used only when the key
                // exists and its value is non-empty, so a body such as {"photoUrl":""} falls
                // through to the isLoading branch.
                JSONObject json = JSON.parseObject(data);
                if(json != null && json.containsKey("photoUrl") && !StringUtils.isEmpty(json.getString("photoUrl"))){
                    String url = json.getString("photoUrl");
                    view.showInfoMessage(url);
                }else if (isLoading){
                    view.showInfo("");
                }
                view.hideLoading();
            }

            @Override
            public void onStart() {
                if(view == null) return;
                view.showMessage(context.getString(R.string.geting));
            }
        });
    }

    public void sendCommand(int id){
        String punitId = App.getInstance().getCurrentUser().getPunitId();
        String pmuid = App.getInstance().getCurrentUser().getPmuid();

        deviceService.sendCommand(context, punitId, pmuid, id, new ApiCallbacks.RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                if (view == null) return;

                // Every error, whatever its code, goes to showInfoWarning, unlike fetchPhotoUrl,
                // which filters one code.
                view.showInfoWarning(msg);
                view.hideLoading();
            }

            @Override
            public void onComplete(String data) {
                if (view == null) return;

                // A fixed text is shown through showInfoError, and the response body is not read.
                view.showInfoError("指令发送成功");
                view.hideLoading();
            }

            @Override
            public void onStart() {
                if (view == null) return;

                view.showMessage(context.getString(R.string.geting));
            }
        });
    }
}
