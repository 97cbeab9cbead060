/*
 * Handles the door-access screen: opening a door remotely and loading the doors the current user
 * is authorised for, both through DoorApiService. Each request reads the logged-in user first and
 * reports an error to the AuthDoorView if there is none. Results come back through
 * RequestCallback. onDestroy nulls the view, and every callback checks it, so late responses are
 * ignored.
 */
package com.meltevel.intellectualproperty.door.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.api.DoorApiService;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.door.contract.AuthDoorView;
import com.meltevel.intellectualproperty.mvp.door.contract.GuardDoorView;
import com.meltevel.intellectualproperty.network.ApiCallbacks.RequestCallback;

import java.util.List;

public class DoorAuthPresenter implements GuardDoorView {
    private AuthDoorView view;
    private DoorApiService apiService;

    public DoorAuthPresenter(AuthDoorView view) {
        this.view = view;
        apiService = DoorApiService.getInstance();
    }

    /**
     * 开门
     *
     * @param doorSn
     * @param doorName
     */
    @Override
    public void showGuardDoorInfo(String doorSn, String doorName, String doorId) {
        if (view == null) return;

        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) {
            view.showAuthDoorError("请求失败");
            return;
        }
        // The door's serial and name are shown right away, before the network call starts.
        view.showAuthDoorInfo(doorSn, doorName);
        String punitId = user.getPunitId();
        String uidMobile = user.getMobile();
        // Gives a value from 1 to 255. Math.random() lies in [0,1), so the sum lies in [1,256) and
        // the cast truncates. For example, 0.5 gives 128.5, which becomes 128.
        int openType = (int) (Math.random() * 255.0 + 1.0);
        apiService.openDoor(view.getContext2(), punitId, doorId, uidMobile, openType, new RequestCallback() {
            @Override
            public void onError(String errorCode, String exception) {
                if (view == null) return;
                // A null or empty error text falls back to the generic open-failure message.
                String result = StringUtils.isEmpty(exception) ? "开门失败" : exception;
                view.showAuthDoorResult(doorSn, doorName, result);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String result) {
                if (view == null) return;
                // Success goes through showAuthDoorSaved, not showAuthDoorResult, with a fixed
                // success message; the response body is not read.
                view.showAuthDoorSaved(doorSn, doorName, "开门成功");
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * 查询门禁授权情况
     *
     * @param showLoading false 不显示loading
     */
    @Override
    public void showGuardDoorState(final boolean showLoading) {
        if (view == null)
            return;
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) {
            view.showAuthDoorError("请求失败");
            return;
        }
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();

        // With showLoading false, a silent refresh skips both the loading indicator here and
        // showAuthDoorEmpty after the response.
        if (showLoading) {
            view.showAuthDoorLoading();
        }

        apiService.queryAuthDoors(view.getContext2(), punitId, pmuid, new RequestCallback() {
            @Override
            public void onError(String errorCode, String exception) {
                if (view == null) {
                    return;
                }
                String result = StringUtils.isEmpty(exception) ? view.getContext2().getString(R.string.getfailure) : exception;
                view.showAuthDoorError(result);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String result) {
                if (view == null) {
                    return;
                }
                // fastjson maps the response array onto AuthDoor, and the parsed list is passed on
                // unchecked.
                List<AuthDoor> authDoors = JSON.parseArray(result, AuthDoor.class);
                view.showAuthDoors(authDoors);

                // When showLoading is set, showAuthDoorEmpty is called after every successful
                // load, whatever the list size.
                if (showLoading) {
                    view.showAuthDoorEmpty();
                }
            }
        });
    }
}
