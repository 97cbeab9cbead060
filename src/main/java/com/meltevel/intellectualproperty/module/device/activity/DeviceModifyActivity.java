/*
 * Edits one device of five kinds (door, extension, meter, parking or Ftm), chosen by the "type"
 * extra, which defaults to Door. initData sets which rows are shown and enabled, casts the "data"
 * extra into the matching field, copies its sn, room or channel into editable state, and shows the
 * sn. Picker screens for sn, room and channel report back through onActivityResult under request
 * codes 100, 102 and 103. Save validates the input and calls the DeviceUpgradePresenter update
 * method for the type. Each presenter view callback posts one list-refresh event and closes the
 * screen.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.device.DeviceDoor;
import com.meltevel.intellectualproperty.bean.device.DeviceExtension;
import com.meltevel.intellectualproperty.bean.device.DeviceFtm;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;
import com.meltevel.intellectualproperty.bean.device.DeviceParking;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.device.presenter.DeviceUpgradePresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceRecordView;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.weiget.SwitchView;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 设备管理 - 修改保存相关设备信息
 */
@Route(path = "/Device/Modify")
public class DeviceModifyActivity extends BaseMvpActivity<DeviceRecordView, DeviceUpgradePresenter, BaseEvent> implements DeviceRecordView {

    @BindView(R.id.doorEditLayout)
    LinearLayout mDoorEditLayout;
    @BindView(R.id.extensionEditLayout)
    LinearLayout mExtensionEditLayout;
    @BindView(R.id.priorityCallExtensionLayout)
    LinearLayout mPriorityCallExtensionLayout;
    @BindView(R.id.name)
    EditText mNameEdit;
    @BindView(R.id.priorityCallExtension)
    SwitchView mPriorityCallExtensionSwitch;
    @BindView(R.id.sn)
    TextView mSnText;
    @BindView(R.id.unit)
    TextView mUnitText;
    @BindView(R.id.room)
    TextView mRoomText;
    @BindView(R.id.snContainerLayout)
    LinearLayout snContainerLayout;


    /**
     * Compared with DeviceTypeEm values either directly or through fromValue.
     */
    private int deviceType;
    /**
     * fillDeviceData sets only the bean field that matches deviceType, and save reads that same
     * field; the other four stay null.
     */
    private DeviceMeter meterDevice;
    private DeviceParking parkingDevice;
    private DeviceFtm ftmDevice;
    private DeviceDoor doorDevice;
    private DeviceExtension extensionDevice;
    /**
     * Filled from the device and replaced by the SetSn picker result; validateInput requires it
     * for every type.
     */
    private String sn;
    /**
     * -1 means no room is chosen, and validateInput rejects -1 only for meters. A meter starts
     * with its current room id, so it saves without picking a room again.
     */
    private int roomId = -1;
    /**
     * -1 means no channel is chosen; only parking devices are rejected for it, and they start with
     * their current channel id.
     */
    private int channelId = -1;


    /**
     * 验证输入信息
     */
    private boolean validateInput() {
        // Checks run in the order name, sn, room, channel, and the first failure shows its toast
        // and stops. A parking device with a name and sn but channelId -1 fails at the fourth
        // check.
        if (TextUtils.isEmpty(mNameEdit.getText().toString())) {
            showToast(getString(R.string.please_enter_device_name));
            return false;
        }
        if (StringUtils.isEmpty(sn)) {
            showToast(getString(R.string.please_choose_device_sn));
            return false;
        }
        if (deviceType == DeviceTypeEm.Meter.getValue() && roomId == -1) {
            showToast(getString(R.string.please_choose_device_room));
            return false;
        }

        if (deviceType == DeviceTypeEm.Parking.getValue() && channelId == -1) {
            showToast(getString(R.string.please_choose_device_channel));
            return false;
        }

        return true;
    }

    /**
     * 根据不同的设备类型来初始化设备数据
     */
    private void fillDeviceData() {
        DeviceTypeEm em = DeviceTypeEm.fromValue(deviceType);
        switch (em) {
            case Door:
                // Each case casts the "data" extra to the class for its type, so callers must send
                // the matching bean; any other class makes the cast throw.
                doorDevice = (DeviceDoor) getIntent().getSerializableExtra("data");
                sn = doorDevice.getSn();
                mNameEdit.setText(doorDevice.getDname());
                mUnitText.setText(doorDevice.getDcName());
                break;
            case Extension:
                extensionDevice = (DeviceExtension) getIntent().getSerializableExtra("data");
                sn = extensionDevice.getSn();
                mNameEdit.setText(extensionDevice.getName());
                mRoomText.setText(extensionDevice.getBurName());
                // The priority switch starts on only when sort equals 1.
                mPriorityCallExtensionSwitch.setOpened(extensionDevice.getSort() == 1);
                break;
            case Meter:
                meterDevice = (DeviceMeter) getIntent().getSerializableExtra("data");
                sn = meterDevice.getSn();
                roomId = meterDevice.getBrId();
                mNameEdit.setText(meterDevice.getAlias());
                mRoomText.setText(meterDevice.getBrName());
                break;
            case Parking:
                parkingDevice = (DeviceParking) getIntent().getSerializableExtra("data");
                sn = parkingDevice.getSn();
                channelId = parkingDevice.getChannelId();
                mNameEdit.setText(parkingDevice.getName());
                mUnitText.setText(parkingDevice.getChannelName());
                break;
            case Ftm:
                ftmDevice = (DeviceFtm) getIntent().getSerializableExtra("data");
                sn = ftmDevice.getSn();
                mNameEdit.setText(ftmDevice.getName());
                break;
        }
    }

    /**
     * 显示设备的SN
     */
    private void showSn() {
        // When StringUtils reports sn as empty, the text is cleared so no earlier value stays on
        // screen.
        if (StringUtils.isNotEmpty(sn)) {
            mSnText.setText(sn);
        } else {
            mSnText.setText("");
        }
    }

    @Override
    protected DeviceUpgradePresenter createPresenter() {
        return new DeviceUpgradePresenter(this, this);
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_edit;
    }

    @Override
    public void initData() {
        // Both following methods switch on this value, and showSn runs last because fillDeviceData
        // is what sets sn.
        deviceType = getIntent().getIntExtra("type", DeviceTypeEm.Door.getValue());
        configureLayoutByType();
        fillDeviceData();
        showSn();
    }

    @Override
    public void initView() {
        setToolbarTitle("编辑设备");
    }

    /**
     * 根据设备的类型来配置相应的布局
     */
    private void configureLayoutByType() {
        // Both optional sections are hidden first so each type turns on only what it needs; Ftm
        // shows neither.
        mDoorEditLayout.setVisibility(View.GONE);
        mExtensionEditLayout.setVisibility(View.GONE);
        DeviceTypeEm em = DeviceTypeEm.fromValue(deviceType);
        switch (em) {
            case Door:
                mDoorEditLayout.setVisibility(View.VISIBLE);
                // A disabled row delivers no clicks, so a door's unit cannot be changed; the unit
                // click handler also acts only for parking.
                findViewById(R.id.unitLayout).setEnabled(false);
                mUnitText.setTextColor(ContextCompat.getColor(this, R.color.item_label));
                break;
            case Extension:
                mExtensionEditLayout.setVisibility(View.VISIBLE);
                mPriorityCallExtensionLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.typeLayout).setEnabled(false);
                findViewById(R.id.snLayout).setEnabled(false);
                findViewById(R.id.roomLayout).setEnabled(false);
                mSnText.setTextColor(ContextCompat.getColor(this, R.color.item_label));
                mRoomText.setTextColor(ContextCompat.getColor(this, R.color.item_label));
                break;
            case Meter:
                // Meters reuse the extension section but hide the priority switch. The room row
                // stays enabled so the room can be changed, and the sn row is disabled, as for
                // every type except Door.
                mExtensionEditLayout.setVisibility(View.VISIBLE);
                mPriorityCallExtensionLayout.setVisibility(View.GONE);
                findViewById(R.id.snLayout).setEnabled(false);
                findViewById(R.id.roomLayout).setEnabled(true);
                mSnText.setTextColor(ContextCompat.getColor(this, R.color.item_label));
                break;
            case Parking:
                mDoorEditLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.snLayout).setEnabled(false);
                mSnText.setTextColor(ContextCompat.getColor(this, R.color.item_label));
                break;
            case Ftm:
                findViewById(R.id.snLayout).setEnabled(false);
                mSnText.setTextColor(ContextCompat.getColor(this, R.color.item_label));
                break;
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void loadFirstPage() {

    }


    @OnClick({R.id.roomLayout, R.id.save, R.id.snLayout, R.id.unitLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.roomLayout:
                Postcard postcard = ARouter.getInstance().build("/Common/ChooseHouse")
                        .withString("source", "chooseHouse");
                // onActivityResult matches 102 and reads "name" and "burId".
                postcard.navigation(getActivity(), 102);
                break;
            case R.id.unitLayout:
                // Only parking devices pick a channel; for every other type this click does
                // nothing.
                if (deviceType == DeviceTypeEm.Parking.getValue()) {
                    Postcard authPostcard = ARouter.getInstance().build("/Common/ChooseParkChannel");
                    authPostcard.navigation(getActivity(), 103);
                }
                break;
            case R.id.save:
                //点击了保存 发起设备修改请求
                if (validateInput()) {
                    String name = mNameEdit.getText().toString();
                    DeviceTypeEm em = DeviceTypeEm.fromValue(deviceType);
                    switch (em) {
                        case Door:
                            presenter.updateDevice(doorDevice.getId(), sn, name);
                            break;
                        case Extension:
                            presenter.updateDeviceStatus(extensionDevice.getIndoorId(), name, mPriorityCallExtensionSwitch.isOpened());
                            break;
                        case Meter:
                            presenter.updateMeterSettings(meterDevice.getId(), name, roomId);
                            break;
                        case Parking:
                            presenter.updateParkingSpace(parkingDevice.getId(), name, channelId);
                            break;
                        case Ftm:
                            presenter.updateFtmDevice(ftmDevice.getId(), name, sn);
                            break;
                    }
                }
                break;
            case R.id.snLayout:
                Postcard snPostcard = ARouter.getInstance().build("/Common/SetSn").withInt("type", deviceType);
                // Request code 100; the picker receives the device type and returns "sn".
                snPostcard.navigation(getActivity(), 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers leave earlier values in place; on RESULT_OK, data is read without a
        // null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    sn = data.getStringExtra("sn");
                    showSn();
                    break;
                case 102:
                    mRoomText.setText(data.getStringExtra("name"));
                    // A result with no "burId" sets roomId to -1, and a meter then fails
                    // validation until a room is picked again.
                    roomId = data.getIntExtra("burId", -1);
                    break;
                case 103:
                    mUnitText.setText(data.getStringExtra("name"));
                    // Likewise, a missing "dchId" becomes -1 and a parking save is refused.
                    channelId = data.getIntExtra("dchId", -1);
                    break;
            }
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void showRecords() {
        // METER_LIST_REFRESH makes DeviceMeterSearchActivity reload. DeviceUpgradePresenter
        // decides which of these five callbacks follows each update; each one posts exactly one
        // refresh event and then closes the screen.
        EventBus.getDefault().post(new BaseEvent(Event.METER_LIST_REFRESH));
        finish();
    }

    @Override
    public void showRecordEmpty() {
        EventBus.getDefault().post(new BaseEvent(Event.DOOR_LIST_REFRESH));
        finish();
    }

    @Override
    public void showRecordError() {
        EventBus.getDefault().post(new BaseEvent(Event.FTM_LIST_REFRESH));
        finish();
    }

    @Override
    public void showRecordLoading() {
        EventBus.getDefault().post(new BaseEvent(Event.EXTENSION_LIST_REFRESH));
        finish();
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
    public void hideRecordLoading() {
        EventBus.getDefault().post(new BaseEvent(Event.PARKING_LIST_REFRESH));
        finish();
    }
}
