/*
 * Registers a smart meter with an initial reading. initData takes the DeviceMeter from the "data"
 * extra and fills the labels. The commit button rejects an empty reading and otherwise sends the
 * meter id and the text to DeviceRegisterPresenter.registerDevice. On success the screen posts
 * METER_LIST_REFRESH, opens the result screen and finishes itself. A header button, added in
 * initView and wired in initListeners, opens the debug screen for the same meter.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;
import com.meltevel.intellectualproperty.device.presenter.DeviceRegisterPresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceControlView;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 智能设备初始化注册
 */
@Route(path = "/Device/MeterRegister")
public class DeviceMeterRegisterActivity extends BaseMvpActivity<DeviceControlView, DeviceRegisterPresenter, BaseEvent> implements DeviceControlView {

    @BindView(R.id.tvSn)
    TextView tvSn;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBurName)
    TextView tvBurName;
    @BindView(R.id.etNum)
    EditText etNum;

    /**
     * fillMeterInfo and the commit handler dereference this with no null check, so the "data"
     * extra has to be present.
     */
    private DeviceMeter meter;

    private void fillMeterInfo() {
        tvBurName.setText(meter.getBrName());
        tvName.setText(meter.getAlias());
        tvSn.setText(meter.getSn());
    }

    @OnClick(R.id.btnCommit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnCommit) {
            String num = etNum.getText().toString();
            // Only emptiness is checked here; the text is sent exactly as typed.
            if (StringUtils.isEmpty(num)) {
                showToast("设备初始化值不能为空");
                return;
            }
            presenter.registerDevice(meter.getId(), num);
        }
    }

    @Override
    protected DeviceRegisterPresenter createPresenter() {
        return new DeviceRegisterPresenter(this, this);
    }

    @Override
    public void showControlError(String message) {
        showToast(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    protected void loadFirstPage() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_meter_register;
    }

    @Override
    public void initData() {
        meter = (DeviceMeter) getIntent().getSerializableExtra("data");
        fillMeterInfo();
    }

    @Override
    public void initView() {
        setToolbarTitle("初始化注册");
        // initListeners looks up R.id.info inside mTitleRightLayout, so this header layout has to
        // be inflated before that lookup or the lookup finds no view.
        setHeaderRightLayout(R.layout.layout_header_blue_btn_right);
        TextView debugBtn = mTitleRightLayout.findViewById(R.id.info);
        debugBtn.setText("调试设备");
    }

    @Override
    public void showControlSuccess() {
        // DeviceMeterSearchActivity subscribes to this event and reloads, so its list shows the
        // registration once this screen closes.
        EventBus.getDefault().post(new BaseEvent(Event.METER_LIST_REFRESH));
        Postcard postcard = ARouter.getInstance().build("/Device/MeterRegisterResult");
        postcard.navigation();
        // Finishing after navigating removes this screen from the back stack, so leaving the
        // result screen returns past it.
        finish();
    }

    @Override
    public void initListeners() {
        View debugView = mTitleRightLayout.findViewById(R.id.info);
        debugView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Postcard postcard = ARouter.getInstance().build("/Device/MeterDebug");
                postcard.withSerializable("data", meter).navigation();
            }
        });
    }
}
