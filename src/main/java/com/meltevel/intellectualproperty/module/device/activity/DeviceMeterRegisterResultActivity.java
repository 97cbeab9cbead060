/*
 * Shows the result after a meter registration and has one bound click that closes it; it loads no
 * data and sets no listeners.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;

/**
 * @description: 智能抄表注册结果
 */
@Route(path = "/Device/MeterRegisterResult")
public class DeviceMeterRegisterResultActivity extends AppActivity {

    /**
     * The register screen has already finished itself, so closing here returns to the screen that
     * opened registration.
     */
    @OnClick(2131296638)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_meter_register_result;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setToolbarTitle("提交结果");
    }

    @Override
    public void initListeners() {

    }
}
