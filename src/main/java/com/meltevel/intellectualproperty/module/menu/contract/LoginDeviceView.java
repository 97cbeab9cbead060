/*
 * Callbacks for the login device page. It also supplies the Context and the LifecycleOwner that
 * the presenter passes to DeviceBindApi and to the result handling.
 */
package com.meltevel.intellectualproperty.module.menu.contract;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.bean.LoginDevice;

import java.util.List;

/**
 * 登录设备页面；失败回调带服务端状态码与信息
 */
public interface LoginDeviceView {

    void onGetListSuccess(List<LoginDevice> devices);

    void onGetListFailed(String state, String error);

    void onDeleteSuccess();

    void onDeleteFailed(String state, String message);

    void showListLoading();

    void hideLoading();

    void showSuccess(String text);

    void showError(String error);

    Context getViewContext();

    LifecycleOwner getLifecycleOwner();
}
