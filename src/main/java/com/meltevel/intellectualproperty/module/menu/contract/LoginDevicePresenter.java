/*
 * Actions the login device page calls: load the list with or without a loading indicator, delete
 * one device by sn, and release the view.
 */
package com.meltevel.intellectualproperty.module.menu.contract;

/**
 * 登录设备：列表与删除
 */
public interface LoginDevicePresenter {

    void getDeviceList(boolean showLoading);

    void deleteDevice(String sn);

    void onDestroy();
}
