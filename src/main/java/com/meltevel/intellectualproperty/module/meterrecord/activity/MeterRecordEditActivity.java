/*
 * Lets the user record one meter reading for the unit given by burId. The screen keeps the
 * selected type (Water at first), the reading month (the current date at first), the loaded device
 * list and the chosen device. A type change clears the device and asks the presenter for devices.
 * onMeterDevicesLoaded then picks the first device and requests the previous readings. A date or
 * device change requests those readings again, and setReadings fills them in. Save validates the
 * input, shows a confirm dialog that calls saveMeterRecord, and the presenter ends that path with
 * showSuccessDialog. The flashlight toggles through a permission dialog and is released in
 * onDestroy.
 */
package com.meltevel.intellectualproperty.module.meterrecord.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.app.dialog.callback.result.DatePickCallback;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.util.FlashlightUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.meterrecord.MeterDevice;
import com.meltevel.intellectualproperty.em.meterrecord.MeterRecordTypeEm;
import com.meltevel.intellectualproperty.mvp.meterrecord.presenter.MeterRecordEditPresenter;
import com.meltevel.intellectualproperty.mvp.meterrecord.view.MeterRecordEditView;
import com.meltevel.intellectualproperty.permission.FlashlightPermission;
import com.meltevel.intellectualproperty.utils.DoubleUtil;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.community.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 抄表编辑
 */
@Route(path = "/MeterRecord/Edit")
public class MeterRecordEditActivity extends BaseMvpActivity<MeterRecordEditView , MeterRecordEditPresenter, BaseEvent>
                implements MeterRecordEditView{

    @BindView(R.id.type)
    TextView mTypeText;
    @BindView(R.id.date)
    TextView mDateText;
    @BindView(R.id.typeImage)
    ImageView mTypeImage;
    @BindView(R.id.typeTitle)
    TextView mTypeTitleText;
    @BindView(R.id.meterDevice)
    TextView mMeterDeviceText;
    @BindView(R.id.preMonthReadings)
    TextView mPreMonthReadingsText;
    @BindView(R.id.currentReadings)
    EditText mCurrentReadingsEdit;
    @BindView(R.id.flashlightImage)
    ImageView mFlashlightImage;
    @BindView(R.id.flashlightLabel)
    TextView mFlashlightLabelText;
    @BindView(R.id.flashlightLayout)
    LinearLayout mFlashlightLayout;

    /**
     * burId goes with every presenter request and the history route. title comes from the
     * "houseInfo" extra and is shown in both dialogs.
     */
    private String burId;
    private String title;

    /**
     * type, date and selectedDevice together pick the previous reading to fetch and the record to
     * save.
     */
    private MeterRecordTypeEm type;
    private Date date;
    /**
     * Null until the presenter delivers devices, and set back to null on every type change by
     * resetMeterDevice.
     */
    private List<MeterDevice> devices;
    /**
     * Null means no device: the label shows "默认" and -1 is sent as the device id.
     */
    private MeterDevice selectedDevice;

    /**
     * Runs the flashlight toggle as the action of a FlashlightPermission.
     */
    private PermissionDialog taskRunner;

    /**
     * Holds the confirm dialog so that showSuccessDialog and the confirm dialog's close button can
     * dismiss it.
     */
    private AudioRecordDialog dialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_meter_record_edit;
    }

    @Override
    public void initView() {
        setHeaderTitle(getString(R.string.meter_record));
        // Swaps in a header button whose info text becomes the history label. initListeners later
        // attaches the click handler to that same view.
        setHeaderRightLayout(R.layout.layout_header_blue_btn_right);
        ((TextView)mTitleRightLayout.findViewById(R.id.info)).setText(R.string.meter_record_history);

        hideSoftKeyboard();
        // Created in initView so it exists before any flashlight click reaches onViewClicked.
        taskRunner = new PermissionDialog(this);
    }

    @Override
    public void initListeners() {
        // 历史记录
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the history screen for the same unit, passing burId and title through.
                ARouter.getInstance()
                        .build("/MeterRecord/History")
                        .withString("burId" , burId)
                        .withString("title" , title)
                        .navigation();
            }
        });
    }

    @Override
    public void readIntentExtras() {
        burId = getIntent().getStringExtra("burId");
        title = getIntent().getStringExtra("houseInfo");
        // The presenter is assigned here because the steps below already call into it, through
        // updateDateText and resetMeterDevice.
        presenter = new MeterRecordEditPresenter(this,this);

        // 手电筒
        updateFlashlight();

        // 初始化数据
        type = MeterRecordTypeEm.Water;
        // updateType reads type.label, so type must be set before this call.
        updateType();
        date = new Date();
        // updateDateText also calls requestPreviousReadings, so a readings request goes out here
        // with device id -1. resetMeterDevice then requests devices, and onMeterDevicesLoaded
        // issues a second readings request, this time with the first device if one exists.
        updateDateText();
        updateMeterDevice();

        // 请求设备如果有设备取第一个获取上期底数
        resetMeterDevice();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Releases the flashlight once the screen is destroyed, so it does not stay held after
        // leaving.
        super.onDestroy();
        // 释放手电筒
        FlashlightUtils.release();
    }

    @Override
    protected MeterRecordEditPresenter createPresenter() {
        return new MeterRecordEditPresenter(this,this);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showSuccessMessage(String msg) {
        showSuccessToast(msg);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onError(String eCode) {
        showToast(eCode);
    }

    @OnClick({R.id.typeLayout,R.id.save,R.id.dateLayout,R.id.meterDeviceLayout,R.id.flashlightLayout})
    public void onViewClicked(View view){
        switch (view.getId()){
            // 手电筒
            case R.id.flashlightLayout:
                // Runs only through the permission dialog's action. It flips the current on/off
                // state and then redraws the icon and label to match.
                taskRunner.show(new FlashlightPermission(new Action() {
                    @Override
                    public void execute() {
                        FlashlightUtils.setOn(!FlashlightUtils.isOn());
                        updateFlashlight();
                    }
                }));
                break;
            // 设备
            case R.id.meterDeviceLayout:
                clearViewFocus();

                // The list is null before devices load and after each type change. In that case an
                // empty list is shown rather than passing null.
                if(devices == null){
                    devices = new ArrayList<>();
                }

                hideSoftKeyboard();
                DialogFactory.showListDialog(this, "选择仪表", MeterDevice.toList(devices), new OptionClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The dialog index goes straight into devices, so MeterDevice.toList must
                        // keep the same order as the devices list.
                        selectedDevice = devices.get(index);
                        // The chosen device changes the previous reading, so the readings request
                        // is sent again with the new device id.
                        updateMeterDevice();

                        // 刷新上期底数
                        requestPreviousReadings(true);
                    }
                });
                break;
            // 日期
            case R.id.dateLayout:
                // 清除焦点
                clearViewFocus();

                // 展示选择日期窗体
                hideSoftKeyboard();
                // The picker opens on the current selection and ends at now. The callback parameter
                // shadows the field, hence the qualified assignment.
                DialogFactory.showDateRangePicker(this, "选择时间", date, new Date(), new DatePickCallback() {
                    @Override
                    public void onDatePicked(Date date) {
                        // updateDateText both redraws the month and requests the readings for the
                        // new month.
                        MeterRecordEditActivity.this.date = date;
                        updateDateText();
                    }
                });
                break;
            // 类型
            case R.id.typeLayout:
                clearViewFocus();

                // The dialog index selects from values(), so labels() must list the types in the
                // same order.
                final MeterRecordTypeEm[] types = MeterRecordTypeEm.values();
                hideSoftKeyboard();
                DialogFactory.showListDialog(this, "选择抄表类型", MeterRecordTypeEm.labels(), new OptionClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        type = types[index];
                        updateType();
                        // Devices belong to a type, so the old selection is dropped and a new
                        // device list is requested. The readings request follows when the devices
                        // arrive.
                        resetMeterDevice();
                    }
                });
                break;
            // 保存
            case R.id.save:
                if(validateInput()){
                    // The text is captured once at click time. Both the confirm view and the save
                    // call use these captured values.
                    final String currentReading = mCurrentReadingsEdit.getText().toString();
                    final String preMonthReading = mPreMonthReadingsText.getText().toString();

                    hideSoftKeyboard();
                    dialog = AudioRecordDialog.build(this, R.layout.meter_dialog_edit_confirm, new AudioRecordDialog.DialogViewCallback() {
                        @Override
                        public void bindView(final AudioRecordDialog dialog, View view) {
                            TextView mTitleText = view.findViewById(R.id.title);
                            TextView mCurrentReadingsText = view.findViewById(R.id.currentReadings);
                            TextView mPreMonthReadingsText = view.findViewById(R.id.preMonthReadings);
                            TextView mTypeText = view.findViewById(R.id.type);
                            TextView mDateText = view.findViewById(R.id.date);

                            mTitleText.setText(title);
                            mCurrentReadingsText.setText(currentReading);
                            mPreMonthReadingsText.setText(preMonthReading);
                            // Shows the type label, with " - " and the device name added only when
                            // a device is chosen. For example, a Water type with device "A1" shows
                            // the Water label followed by " - A1".
                            mTypeText.setText(type.label + (selectedDevice != null ? " - " + selectedDevice.getDname() : ""));
                            mDateText.setText(DateUtil.formatDate(date,"yyyy-MM"));

                            view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String date_str = DateUtil.formatDate(date,"yyyy-MM");
                                    int device_id = selectedDevice != null ? selectedDevice.getId() : -1;
                                    // validateInput already checked that currentReading parses, so
                                    // Double.valueOf succeeds here. The month is sent as
                                    // "yyyy-MM", and the device id is -1 when no device is chosen.
                                    presenter.saveMeterRecord(burId,date_str,type.code,Double.valueOf(currentReading),device_id);
                                }
                            });
                            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Closes the dialog through the activity's dialog field.
                                    MeterRecordEditActivity.this.dialog.dismiss();
                                }
                            });
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void showSuccessDialog() {
        // Closes the confirm dialog, if one was shown, before the success dialog opens.
        if(dialog != null){
            dialog.dismiss();
        }

        hideSoftKeyboard();
        AudioRecordDialog.build(this, R.layout.meter_dialog_success, new AudioRecordDialog.DialogViewCallback() {
            @Override
            public void bindView(final AudioRecordDialog dialog, View view) {
                TextView mTitleText = view.findViewById(R.id.title);
                mTitleText.setText(title);
                // continueEdit and close only dismiss the dialog and keep this screen open.
                // nextEdit dismisses it and finishes the activity.
                view.findViewById(R.id.continueEdit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.nextEdit).setOnClickListener(new ViewUtils.OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
                view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }

    @Override
    public void setReadings(Double round, Double xSum, boolean is_edit) {
        // A null previous value clears the field. Any other value is formatted by
        // DoubleUtil.formatDoubleOrZero.
        mPreMonthReadingsText.setText(round != null ?  DoubleUtil.formatDoubleOrZero(round) : "");

        // When is_edit is false, the current-reading field is left untouched. Every
        // requestPreviousReadings call in this class passes true.
        if(is_edit){
            // A non-null, non-zero xSum fills the field and puts the cursor at the end. For
            // example, 123.5 becomes "123.5". A null or 0 value empties the field.
            if(xSum != null && xSum != 0){
                mCurrentReadingsEdit.setText(String.valueOf(xSum));
                mCurrentReadingsEdit.setSelection(mCurrentReadingsEdit.getText().length());
            }else{
                mCurrentReadingsEdit.setText("");
            }
        }
    }

    @Override
    public void onMeterDevicesLoaded(List<MeterDevice> devices) {
        this.devices = devices;

        // When the list is null or empty, selectedDevice stays null from resetMeterDevice. The
        // readings are requested either way, with device id -1 in that case.
        if(this.devices != null && this.devices.size() > 0){
            selectedDevice = this.devices.get(0);
            updateMeterDevice();
        }

        requestPreviousReadings(true);
    }

    /**
     * 校验抄表类型和本期读数
     * @return 是否通过校验
     */
    private boolean validateInput() {
        // Checks run in order: a chosen type, non-empty text, then a parseable number. For
        // example, "12.5" passes, while "" and "abc" both fail with the same message.
        String currentReadings = mCurrentReadingsEdit.getText().toString();

        if(type == null){
            showToast(getString(R.string.please_choose_meter_record_type));
            return false;
        }

        if(StringUtils.isEmpty(currentReadings)){
            showToast(getString(R.string.please_input_current_readings));
            return false;
        }

        try {
            Double.valueOf(currentReadings);
        } catch (NumberFormatException e) {
            showToast(getString(R.string.please_input_current_readings));
            return false;
        }

        return true;
    }


    private void updateDateText(){
        // A null date shows an empty label. requestPreviousReadings itself skips the request while
        // date is null.
        mDateText.setText(date != null ? DateUtil.formatDate(date,"yyyy-MM") : "");

        requestPreviousReadings(true);
    }

    private void updateFlashlight() {
        // With no flashlight available, the closed icon and an unavailable label are shown and the
        // on/off check is skipped.
        if(!FlashlightUtils.isAvailable()){
            mFlashlightImage.setImageResource(R.mipmap.ic_meter_record_flashlight_close);
            mFlashlightLabelText.setText("手电筒不可用");
            return ;
        }

        if(FlashlightUtils.isOn()){
            mFlashlightImage.setImageResource(R.mipmap.ic_meter_record_flashlight_open);
            // While the light is on, the label offers the close action, and while it is off, the
            // open action.
            mFlashlightLabelText.setText(R.string.flashlight_close);
        }else{
            mFlashlightImage.setImageResource(R.mipmap.ic_meter_record_flashlight_close);
            mFlashlightLabelText.setText(R.string.flashlight_open);
        }
    }

    private void updateMeterDevice(){
        if(selectedDevice != null){
            mMeterDeviceText.setText(selectedDevice.getDname());
        }else{
            mMeterDeviceText.setText("默认");
        }
    }

    private void updateType(){
        mTypeText.setText(type.label);

        // Only Water, Electricity and Gas change the icon and color. Any other constant would keep
        // the ones already shown.
        switch (type){
            case Water:
                mTypeImage.setImageResource(R.mipmap.ic_meter_record_water);
                mTypeTitleText.setTextColor(ContextCompat.getColor(getContext() , R.color.meter_record_water));
                break;
            case Electricity:
                mTypeImage.setImageResource(R.mipmap.ic_meter_record_electricity);
                mTypeTitleText.setTextColor(ContextCompat.getColor(getContext() , R.color.meter_record_electricity));
                break;
            case Gas:
                mTypeImage.setImageResource(R.mipmap.ic_meter_record_gas);
                mTypeTitleText.setTextColor(ContextCompat.getColor(getContext() , R.color.meter_record_gas));
                break;
        }

        mTypeTitleText.setText(type.label);
    }

    /**
     * 获取上期底数
     */
    private void requestPreviousReadings(boolean is_edit){
        // Sends nothing until both type and date are set. Both fields are cleared first, so old
        // values do not stay visible while the request is pending.
        if(type != null && date != null){
            // 清除值
            mPreMonthReadingsText.setText("");
            mCurrentReadingsEdit.setText("");

            String date_str = DateUtil.formatDate(date,"yyyy-MM");
            int deviceId = selectedDevice != null ? selectedDevice.getId() : -1;
            presenter.getPreMonthReadings(burId,date_str,type.code,deviceId,is_edit);
        }
    }

    /**
     * 重置仪表
     */
    private void resetMeterDevice(){
        // 清除仪表
        devices = null;
        // Clearing devices to null makes the device dialog show an empty list until
        // onMeterDevicesLoaded stores the new one.
        selectedDevice = null;
        updateMeterDevice();

        presenter.getMeterDevices(burId,type.code);
    }

}
