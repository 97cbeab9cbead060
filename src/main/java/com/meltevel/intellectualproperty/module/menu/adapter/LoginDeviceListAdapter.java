/*
 * Binds each login record to a row showing the device name and the login time formatted by
 * DateUtil. Only the delete icon is registered for child clicks, so the host page's item-child
 * listener fires when that icon is tapped and receives the row position to delete.
 */
package com.meltevel.intellectualproperty.module.menu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.LoginDevice;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * 登录设备列表，iv_delete 删除
 */
public class LoginDeviceListAdapter extends BaseQuickAdapter<LoginDevice, BaseViewHolder> {

    public LoginDeviceListAdapter(@Nullable List<LoginDevice> data) {
        super(R.layout.login_device_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginDevice item) {
        helper.setText(R.id.deviceName, item.getDeviceName());
        helper.setText(R.id.loginTime, DateUtil.formatDateTime(item.getLoginTime()));
        helper.addOnClickListener(R.id.iv_delete);
    }
}
