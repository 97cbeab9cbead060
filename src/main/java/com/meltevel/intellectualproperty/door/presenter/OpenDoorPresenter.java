/*
 * Performs three network operations on DoorApiService, using the Context given at construction:
 * uploading an open-door record, requesting a remote open, and fetching the current unit's door
 * channels. The last two read the logged-in user for their ids. Each operation reports failure its
 * own way. The upload only logs, the remote open posts an OpenDoorResult on the default EventBus,
 * and the channel query calls the supplied ErrorEvent callback. No view is held, so no destroy
 * step is needed.
 */
package com.meltevel.intellectualproperty.door.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meltevel.door.bean.OpenDoorInfo;
import com.meltevel.door.bean.OpenDoorResult;
import com.meltevel.door.bean.OpenDoorStatus;
import com.meltevel.door.OpenDoorHelper;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.api.DoorApiService;
import com.meltevel.intellectualproperty.bean.GuardMac;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.door.contract.GuardDoorBase;
import com.meltevel.intellectualproperty.mvp.door.contract.GuardDoorModel;
import com.meltevel.intellectualproperty.network.ApiCallbacks.RequestCallback;

import java.util.List;

public class OpenDoorPresenter implements GuardDoorModel{
    private DoorApiService apiService;
    /**
     * Kept for the presenter's lifetime and passed to every DoorApiService call.
     */
    private Context context;

    public OpenDoorPresenter(Context context, GuardDoorBase guardDoorBase) {
        this.context = context;
        apiService = DoorApiService.getInstance();
    }

    /**
     * 保存开门记录
     *
     * @param openInfo 开门信息
     */
    @Override
    public void saveOpenRecord(OpenDoorInfo openInfo) {
        // Fire-and-forget: success is ignored and failure is only logged, so the caller never
        // learns the outcome.
        apiService.uploadOpenDoorInfo(
                context,
                openInfo.getBleMac(),
                openInfo.getMobile(),
                openInfo.getOpenType(),
                openInfo.getIoType(),
                openInfo.getOpenStatus(),
                openInfo.getOpenTime(),
                new RequestCallback() {
                    @Override
                    public void onError(String errorCode, String exception) {
                        Log.e("AppOpenDoor", "uploadOpenDoorInfo failure, exception: " + exception);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String result) {
                    }
                });
    }

    /**
     * 远程开门，失败时发送开门结果事件
     */
    @Override
    public void queryOpenRecords(final String bleMac, int pageNum) {
        // With no user, nothing is sent and no OpenDoorResult is posted.
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        String punitId = user.getPunitId();
        String uidMobile = user.getMobile();

        // bleMac is sent as the door id. pageNum fills the argument that DoorAuthPresenter fills
        // with its random open type.
        apiService.openDoor(context, punitId, bleMac, uidMobile, pageNum, new RequestCallback() {
            @Override
            public void onError(String errorCode, String exception) {
                Log.e("AppOpenDoor", "openDoor failure, exception: " + exception);
                // Only failures post an event, and every error code maps to status Other; success
                // posts nothing from here.
                org.greenrobot.eventbus.EventBus.getDefault().post(new OpenDoorResult(bleMac, OpenDoorStatus.Other));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String result) {
            }
        });
    }

    /**
     * 获取当前用户当前单元的门禁机
     *
     * @param callback 回调接口
     */
    @Override
    public void showOpenError(final OpenDoorHelper.ErrorEvent callback) {
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) {
            // Without a user the callback still gets an answer, with a fixed message, and no
            // request is made.
            callback.onFailure("user is null");
            return;
        }
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();

        apiService.requestCurUnitDoorChannel(context, punitId, pmuid, new RequestCallback() {
            @Override
            public void onError(String errorCode, String exception) {
                Log.e("AppOpenDoor", "requestCurUnitDoorChannel failure, exception: " + exception);
                callback.onFailure(exception);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String result) {
                // The parsed GuardMac list goes straight to onSuccess with no null or empty check.
                List<GuardMac> macs = JSON.parseArray(result, GuardMac.class);
                callback.onSuccess(macs);
            }
        });
    }
}
