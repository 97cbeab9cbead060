/*
 * Collects input for one new device whose category comes from the "type" intent extra, with Door
 * as the default. It shows only the form sections that category uses and hands the values to
 * DeviceManagePresenter on save. The serial number, device type, room and channel are filled in
 * from picker screens started for a result with request codes 100 to 104, and their replies are
 * applied in onActivityResult. loadData asks the presenter for the category's device types,
 * received by showDeviceTypes, and patrol regions are received by showRegions. Several view
 * callbacks each post one list-refresh event on EventBus and close the screen, and validateInput
 * gates every save, with checks chosen by category.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;
import com.meltevel.intellectualproperty.bean.device.DeviceType;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRegion;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.PatrolMgRegionAdapter;
import com.meltevel.intellectualproperty.device.presenter.DeviceManagePresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.PatrolRegionView;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.weiget.SwitchView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：添加设备<br>
 */
@Route(path = "/Device/Add")
public class DeviceAddActivity extends BaseMvpActivity<PatrolRegionView, DeviceManagePresenter, BaseEvent> implements PatrolRegionView {

    @BindView(R.id.name)
    EditText mNameEdit;
    @BindView(R.id.doorEditLayout)
    LinearLayout mDoorEditLayout;
    @BindView(R.id.unit)
    TextView mUnitText;
    @BindView(R.id.extensionEditLayout)
    LinearLayout mExtensionEditLayout;
    @BindView(R.id.room)
    TextView mRoomText;
    @BindView(R.id.patrolEditLayout)
    LinearLayout mPatrolEditLayout;
    @BindView(R.id.sn)
    TextView mSnText;
    @BindView(R.id.regionName)
    TextView mRegionNameText;
    @BindView(R.id.position)
    EditText mPositionEdit;
    @BindView(R.id.photoNeed)
    SwitchView mPhotoNeedSwitch;
    @BindView(R.id.type)
    TextView mTypeText;
    @BindView(R.id.typeEditLayout)
    LinearLayout mTypeEditLayout;
    @BindView(R.id.priorityCallExtension)
    SwitchView mPriorityCallExtensionSwitch;
    @BindView(R.id.priorityCallExtensionLayout)
    LinearLayout mPriorityCallExtensionLayout;
    @BindView(R.id.snContainerLayout)
    LinearLayout snContainerLayout;

    //设备类型
    private int deviceType;
    //设备序列号
    private String sn;
    //设备型号
    private String model;
    //设备的具体类型编号
    private String typeCode;
    //被选择的设备类型
    private DeviceType selectedDeviceType;
    //所有的设备类型用来做选择
    private List<DeviceType> deviceTypes;

    /**
     * -1 means no channel chosen yet, and validateInput rejects a Door save while it is still -1.
     * A reply without a dchId extra also sets it back to -1.
     */
    private int doorChannelId = -1;
    /**
     * Same -1 rule as the door channel, applied to Parking saves and filled from request code 104.
     */
    private int parkingChannelId = -1;
    /**
     * Needed by Extension and Meter saves and filled from the "burId" extra of the house picker,
     * request code 102.
     */
    private int roomId = -1;
    /**
     * Stays -1 until a region is picked in the dialog from showRegions, and it is sent only with
     * Patrol saves.
     */
    private int regionId = -1;
    /**
     * Comes with the serial-picker reply and defaults to -1 when the extra is missing. Only the
     * Patrol save sends it.
     */
    private int electricity = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_edit;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A missing extra defaults to Door, the same fallback the device list uses when it opens
        // this screen.
        deviceType = getIntent().getIntExtra("type", DeviceTypeEm.Door.getValue());
        // Compares the type against each category in turn and prefixes that category's name. A
        // value that matches none gets the generic add-device title.
        String title = deviceType == DeviceTypeEm.Door.getValue() ? ("新增" + getString(R.string.device_door)) :
                (
                        deviceType == DeviceTypeEm.Extension.getValue() ? ("新增" + getString(R.string.device_extension)) :
                        (
                                deviceType == DeviceTypeEm.Patrol.getValue() ? ("新增" + getString(R.string.device_patrol)) :
                                (
                                        deviceType == DeviceTypeEm.Meter.getValue() ? ("新增" + getString(R.string.device_meter)) :
                                        (
                                                deviceType == DeviceTypeEm.Parking.getValue() ? ("新增" + getString(R.string.device_parking)) :
                                                (
                                                        deviceType == DeviceTypeEm.Ftm.getValue() ? ("新增" + getString(R.string.device_ftm)) :
                                                        "新增设备"
                                                )
                                        )
                                )
                        )
                );
        setPageTitle(title);
        // Runs before any picker reply, so sn is still null here and refreshSnText only clears the
        // serial text.
        refreshEditLayouts();
        refreshSnText();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void loadData() {
        // Converts the int to the enum the presenter expects. showDeviceTypes is the callback that
        // receives a type list.
        DeviceTypeEm emType = DeviceTypeEm.fromValue(deviceType);
        mPresenter.loadDeviceTypes(emType);
    }

    @Override
    protected DeviceManagePresenter createPresenter() {
        return new DeviceManagePresenter(this, this);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showMessage(String message) {
        showTip(message);
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    /**
     * 校验输入
     */
    private boolean validateInput() {
        // Every category needs a non-empty name. The checks after it run per category, and the
        // first failure shows its toast and returns false.
        String name = mNameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.please_enter_device_name));
            return false;
        }
        // Must stay ahead of the Bluetooth check below, which calls a method on selectedDeviceType
        // and relies on this null check for Patrol.
        if (deviceType == DeviceTypeEm.Patrol.getValue()) {
            //巡更设备
            if (selectedDeviceType == null) {
                showToast(getString(R.string.please_choose_device_type));
                return false;
            }
        }
        if (deviceType == DeviceTypeEm.Door.getValue()) {
            //门禁设备
            if (StringUtils.isEmpty(sn)) {
                showToast(getString(R.string.please_choose_device_sn));
                return false;
            }
            if (doorChannelId == -1) {
                showToast(getString(R.string.please_choose_device_channel));
                return false;
            }
        }
        if (deviceType == DeviceTypeEm.Extension.getValue()) {
            //分机设备
            if (StringUtils.isEmpty(sn)) {
                showToast(getString(R.string.please_choose_device_sn));
                return false;
            }
            if(roomId == -1) {
                showToast(getString(R.string.please_choose_device_room));
                return false;
            }
        }

        // Only Bluetooth patrol types need a serial, so a patrol type that is not Bluetooth passes
        // without one.
        if (deviceType == DeviceTypeEm.Patrol.getValue() &&
                selectedDeviceType.isBluetoothOfPatrol() && StringUtils.isEmpty(sn)) {
            showToast(getString(R.string.please_choose_device_sn));
            return false;
        }

        // Meter needs only a room, so sn may still be null when a Meter save goes through.
        if (deviceType == DeviceTypeEm.Meter.getValue()) {
            //抄表设备
            if(roomId == -1) {
                showToast(getString(R.string.please_choose_device_room));
                return false;
            }
        }

        if (deviceType == DeviceTypeEm.Parking.getValue()) {
            //停车场设备
            if (StringUtils.isEmpty(sn)) {
                showToast(getString(R.string.please_choose_device_sn));
                return false;
            }
            if(parkingChannelId == -1) {
                showToast(getString(R.string.please_choose_device_channel));
                return false;
            }
        }

        // Ftm needs only the name and a serial.
        if (deviceType == DeviceTypeEm.Ftm.getValue()) {
            if(StringUtils.isEmpty(sn)) {
                showToast(getString(R.string.please_choose_device_sn));
                return false;
            }
        }
        return true;
    }

    /**
     * 刷新设备类型
     */
    private void refreshTypeText() {
        if (selectedDeviceType != null) {
            mTypeText.setText(selectedDeviceType.getName());

            // The serial row is hidden only for a QR-code patrol type. Any other selection shows
            // it again, so changing the type brings it back.
            boolean isQrOfPatrol = deviceType == DeviceTypeEm.Patrol.getValue()
                    && selectedDeviceType.isQRCodeOfPatrol();

            snContainerLayout.setVisibility(isQrOfPatrol ? View.GONE : View.VISIBLE);
        } else {
            // With no selection, only the text is cleared and the serial row keeps its current
            // visibility.
            mTypeText.setText("");
        }
    }

    /**
     * 刷新sn显示
     */
    private void refreshSnText() {
        if (StringUtils.isNotEmpty(sn)) {
            mSnText.setText(sn);
        } else {
            mSnText.setText("");
        }
    }

    /**
     * 刷新编辑布局
     */
    private void refreshEditLayouts() {
        // Hides the sections first so every category starts from the same state before one branch
        // reveals its own. Door and Parking share the door section. Extension and Meter share the
        // extension section, with the priority-call switch shown only for Extension. Ftm reveals
        // none of these sections.
        mDoorEditLayout.setVisibility(View.GONE);
        mExtensionEditLayout.setVisibility(View.GONE);
        mPatrolEditLayout.setVisibility(View.GONE);
        mTypeEditLayout.setVisibility(View.GONE);

        if (deviceType == DeviceTypeEm.Door.getValue()) {
            //当前为门禁
            mDoorEditLayout.setVisibility(View.VISIBLE);
        } else if (deviceType == DeviceTypeEm.Extension.getValue()) {
            mExtensionEditLayout.setVisibility(View.VISIBLE);
            mPriorityCallExtensionLayout.setVisibility(View.VISIBLE);
        } else if (deviceType == DeviceTypeEm.Patrol.getValue()) {
            mPatrolEditLayout.setVisibility(View.VISIBLE);
            mTypeEditLayout.setVisibility(View.VISIBLE);
        } else if (deviceType == DeviceTypeEm.Meter.getValue()) {
            mExtensionEditLayout.setVisibility(View.VISIBLE);
            mPriorityCallExtensionLayout.setVisibility(View.GONE);
        } else if (deviceType == DeviceTypeEm.Parking.getValue()) {
            mDoorEditLayout.setVisibility(View.VISIBLE);
        }else if(deviceType == DeviceTypeEm.Ftm.getValue()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed picker changes nothing, so earlier choices stay in place.
        if (resultCode != RESULT_OK)
            return;

        // The request codes match those passed to navigation in onViewClicked.
        switch (requestCode) {
            //设置序列号
            case 100:
                // One serial-picker reply sets sn, model, electricity and typeCode together. Of
                // these, typeCode is sent only with Parking saves.
                sn = data.getStringExtra("sn");
                model = data.getStringExtra("model");
                electricity = data.getIntExtra("electricity", -1);
                typeCode = data.getStringExtra("type");
                refreshSnText();
                break;

            //选择设备类型
            case 101:
                // Replaces any earlier selection and refreshes both the type text and the serial
                // row visibility.
                selectedDeviceType = (DeviceType) data.getSerializableExtra("deviceType");
                refreshTypeText();
                break;

            //选择房屋
            case 102:
                mRoomText.setText(data.getStringExtra("name"));
                // A reply without "burId" resets roomId to -1, so Extension and Meter validation
                // fails again.
                roomId = data.getIntExtra("burId", -1);
                break;

            //选择开门通道
            case 103:
                // Door and Parking channel replies both write into the same unit text, because
                // both categories use the door section.
                mUnitText.setText(data.getStringExtra("name"));
                doorChannelId = data.getIntExtra("dchId", -1);
                break;

            //选择停车场开门通道
            case 104:
                mUnitText.setText(data.getStringExtra("name"));
                parkingChannelId = data.getIntExtra("dchId", -1);
                break;
        }

    }

    @OnClick({R.id.regionNameLayout, R.id.roomLayout, R.id.save, R.id.snLayout, R.id.typeLayout,
            R.id.unitLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.snLayout: {
                // The type extra tells the serial picker which category it is serving.
                Postcard postcard = ARouter.getInstance().build("/Common/SetSn")
                        .withInt("type", deviceType);
                getContext();
                postcard.navigation(this, 100);
                break;
            }

            case R.id.typeLayout: {
                // Passes the list last stored by showDeviceTypes, which is still null if no list
                // has arrived yet.
                Postcard postcard = ARouter.getInstance().build("/Common/DeviceType")
                        .withSerializable("list", (Serializable) deviceTypes);
                getContext();
                postcard.navigation(this, 101);
                break;
            }

            case R.id.roomLayout: {
                Postcard postcard = ARouter.getInstance().build("/Common/ChooseHouse")
                        .withString("source", "chooseHouse");
                getContext();
                postcard.navigation(this, 102);
                break;
            }

            case R.id.unitLayout:
                // For any other category this row opens no picker.
                if (deviceType == DeviceTypeEm.Door.getValue()) {
                    Postcard postcard = ARouter.getInstance().build("/Common/ChooseChannel");
                    getContext();
                    postcard.navigation(this, 103);
                } else if (deviceType == DeviceTypeEm.Parking.getValue()) {
                    Postcard postcard = ARouter.getInstance().build("/Common/ChooseParkChannel");
                    getContext();
                    postcard.navigation(this, 104);
                }
                break;

            case R.id.regionNameLayout:
                // The region is chosen in the list dialog shown by showRegions.
                mPresenter.loadPatrolRegions();
                break;

            case R.id.save:
                //确定保存
                if (!validateInput()) {
                    return;
                }

                // Each category calls its own presenter method: Door calls updateDevice, Extension
                // saveDevice, Patrol saveDeviceInfo, Meter addDevice, Parking updateDeviceInfo and
                // Ftm addFtmDevice.
                if (deviceType == DeviceTypeEm.Door.getValue()) {
                    //这里是门禁
                    String name = mNameEdit.getText().toString();
                    mPresenter.updateDevice(name, sn, doorChannelId);
                } else if (deviceType == DeviceTypeEm.Extension.getValue()) {
                    //分机业务，这里用于新增
                    String name = mNameEdit.getText().toString();
                    mPresenter.saveDevice(name, sn, model, roomId, mPriorityCallExtensionSwitch.isOpened());
                } else if (deviceType == DeviceTypeEm.Patrol.getValue()) {
                    //巡更业务，这里用于新增
                    String name = mNameEdit.getText().toString();
                    String position = mPositionEdit.getText().toString();
                    boolean needPhoto = mPhotoNeedSwitch.isOpened();
                    // The selected type's code must be a numeric string, because parseInt throws
                    // NumberFormatException otherwise.
                    int type = Integer.parseInt(selectedDeviceType.getType());
                    mPresenter.saveDeviceInfo(type, name, sn,
                            regionId, position, needPhoto, electricity);
                } else if (deviceType == DeviceTypeEm.Meter.getValue()) {
                    //抄表设备，这里执行新增
                    String name = mNameEdit.getText().toString();
                    mPresenter.addDevice(name, sn, roomId);
                } else if (deviceType == DeviceTypeEm.Parking.getValue()) {
                    //停车场设备
                    String name = mNameEdit.getText().toString();
                    mPresenter.updateDeviceInfo(name, sn, typeCode, model, parkingChannelId);
                } else if (deviceType == DeviceTypeEm.Ftm.getValue()) {
                    String name = mNameEdit.getText().toString();
                    mPresenter.addFtmDevice(name, sn);
                }
                break;
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void showRegions(List<PatrolMgRegion> list) {
        getPageContext();
        new PatrolMgRegionAdapter(this, list, R.layout.item_sheet_label);
        getActivity();
        // Options come from PatrolMgRegion.toList(list), so the clicked position indexes the same
        // list. The shown text joins the parent name and region name with no separator.
        DialogFactory.showListDialog(DeviceAddActivity.this, getString(R.string.please_choose_option),
                PatrolMgRegion.toList(list), new OptionClickListener() {
                    @Override
                    public void onClick(String item, int position) {
                        PatrolMgRegion pointRegion = list.get(position);
                        regionId = pointRegion.getId();
                        mRegionNameText.setText(pointRegion.getpName() + pointRegion.getName());
                    }
                });
    }

    @Override
    public void showRegionEmpty() {
        // Posts FTM_LIST_REFRESH and then closes this screen.
        EventBus.getDefault().post(new BaseEvent(Event.FTM_LIST_REFRESH));
        finish();
    }

    @Override
    public void hideRegionLoading() {
        // Posts PATROL_POINT_LIST_REFRESH and then closes this screen.
        EventBus.getDefault().post(new BaseEvent(Event.PATROL_POINT_LIST_REFRESH));
        finish();
    }

    @Override
    public void showRegionError(int deviceId) {
        // Builds a DeviceMeter from the given id plus the name, serial and room text currently on
        // screen. It then opens the meter registration screen with it, refreshes the meter list
        // and closes this screen.
        DeviceMeter meter = new DeviceMeter();
        meter.setId(deviceId);
        meter.setAlias(mNameEdit.getText().toString());
        meter.setSn(mSnText.getText().toString());
        meter.setBrName(mRoomText.getText().toString());
        ARouter.getInstance().build("/Device/MeterRegister")
                .withSerializable("data", meter)
                .navigation();
        EventBus.getDefault().post(new BaseEvent(Event.METER_LIST_REFRESH));
        finish();
    }

    @Override
    public void showRegionLoading() {
        // Posts DOOR_LIST_REFRESH and then closes this screen.
        EventBus.getDefault().post(new BaseEvent(Event.DOOR_LIST_REFRESH));
        finish();
    }

    @Override
    public void showDeviceTypeEmpty() {
        // Posts PARKING_LIST_REFRESH and then closes this screen.
        EventBus.getDefault().post(new BaseEvent(Event.PARKING_LIST_REFRESH));
        finish();
    }

    @Override
    public void showDeviceTypes(List<DeviceType> list) {
        deviceTypes = list;

        // Door never gets an automatic type. For other categories the first entry is pre-selected,
        // and an empty list leaves the previous selection unchanged.
        if(deviceType != DeviceTypeEm.Door.getValue() && !deviceTypes.isEmpty()) {
            selectedDeviceType = deviceTypes.get(0);
            refreshTypeText();
        }
    }

    @Override
    public void hideDeviceTypeLoading() {
        // Posts EXTENSION_LIST_REFRESH and then closes this screen.
        EventBus.getDefault().post(new BaseEvent(Event.EXTENSION_LIST_REFRESH));
        finish();
    }
}
