/*
 * Loads and deletes the current user's bound login devices through DeviceBindApi, passing the
 * view's LifecycleOwner to both calls. Results go back to the view only while it is set; onDestroy
 * clears it, so a late response is dropped. A failure reports a state code from codeOf along with
 * the exception message.
 */
package com.meltevel.intellectualproperty.module.menu.presenter;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.module.menu.contract.LoginDevicePresenter;
import com.meltevel.intellectualproperty.module.menu.contract.LoginDeviceView;
import com.meltevel.intellectualproperty.request.DeviceBindApi;

import rxhttp.wrapper.exception.ParseException;

/**
 * 登录设备的列表与删除，经 DeviceBindApi 请求；onDestroy 后结果不再回调
 */
public class LoginDevicePresenterImpl implements LoginDevicePresenter {

    /**
     * Set at construction and cleared by onDestroy; every callback checks it again.
     */
    private LoginDeviceView view;

    public LoginDevicePresenterImpl(LoginDeviceView view) {
        this.view = view;
    }

    @Override
    public void getDeviceList(boolean showLoading) {
        UserBean user = App.getInstance().getCurrentUser();
        // Nothing is requested without a view or a signed-in user, and no failure callback is made
        // in that case.
        if (view == null || user == null) return;
        // With showLoading false the request runs without the indicator. This class never hides
        // it; that is left to the view's result callbacks.
        if (showLoading) view.showListLoading();
        DeviceBindApi.findBindDevice(view.getLifecycleOwner(), user.getPunitId(), user.getPmuid())
                .to(com.rxjava.rxlife.f_2.c(view.getLifecycleOwner()))
                .a(devices -> {
                    if (view != null) view.onGetListSuccess(devices);
                }, throwable -> {
                    if (view != null) view.onGetListFailed(codeOf(throwable), throwable.getMessage());
                });
    }

    @Override
    public void deleteDevice(String sn) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;
        DeviceBindApi.deleteBindDevice(view.getLifecycleOwner(), user.getPunitId(), user.getPmuid(), sn)
                .to(com.rxjava.rxlife.f_2.c(view.getLifecycleOwner()))
                .a(result -> {
                    if (view != null) view.onDeleteSuccess();
                }, throwable -> {
                    if (view != null) view.onDeleteFailed(codeOf(throwable), throwable.getMessage());
                });
    }

    /**
     * 服务端拒绝时为其状态码，网络等错误为 "-1"
     */
    private static String codeOf(Throwable throwable) {
        // A view that compares state against "-1" can tell a server refusal from every other kind
        // of failure.
        return throwable instanceof ParseException ? ((ParseException) throwable).a() : "-1";
    }

    @Override
    public void onDestroy() {
        // Running requests are not cancelled here; their results are dropped by the null checks.
        view = null;
    }
}
