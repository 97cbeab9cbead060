/*
 * Lets the user set a device serial number by typing it, scanning a device QR code or, for door
 * devices only, picking a nearby Bluetooth door device through a permission dialog. Scan results
 * arrive on request code 1000 and fill the serial along with model and type code; a Bluetooth pick
 * arrives on 1001 and fills the serial with the device mac while clearing model and type code.
 * Commit requires a non-empty trimmed serial and returns it with whatever model and type code are
 * stored.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.DeviceQRCodeResult;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.em.scan.ScanType;
import com.meltevel.intellectualproperty.permission.BleDeviceSearchPermission;

/**
 * 设置设备序列号：手动输入，扫描设备二维码（同时得到型号和类型），或门禁选附近的蓝牙门禁（序列号即其 mac）。
 * Gets "type" (a DeviceTypeEm value) and returns RESULT_OK with "sn", "model" and "type".
 */
@Route(path = "/Common/SetSn")
public class SetSnActivity extends AppActivity<BaseEvent> {

    @BindView(R.id.etSn)
    EditText mSnEdit;

    /**
     * A DeviceTypeEm value; defaults to Door when the caller passes none.
     */
    private int deviceType;
    //扫码得到的型号和类型编号
    private String model;
    private String typeCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_sn;
    }

    @Override
    public void initView() {
        setTitleText("设置序列号");
    }

    @Override
    public void initData() {
        deviceType = getIntent().getIntExtra("type", DeviceTypeEm.Door.getValue());
        // The Bluetooth pick option is shown only for door devices.
        findViewById(R.id.chooseMac).setVisibility(deviceType == DeviceTypeEm.Door.getValue() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.scan, R.id.chooseMac, R.id.btnCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan:
                // Started for a result on request code 1000 with both the scan mode and the device
                // type; the result is read in onActivityResult.
                ARouter.getInstance().build("/Scan/Main")
                        .withInt("scanType", ScanType.DeviceAuth.getValue())
                        .withInt("deviceType", deviceType)
                        .navigation(this, 1000);
                break;
            case R.id.chooseMac:
                // The mac chooser opens only from the action handed to the permission wrapper; its
                // result comes back on request code 1001.
                new PermissionDialog(this).show(new BleDeviceSearchPermission(new Action() {
                    @Override
                    public void execute() {
                        ARouter.getInstance().build("/Common/ChoiceGuardMac")
                                .navigation(SetSnActivity.this, 1001);
                    }
                }));
                break;
            case R.id.btnCommit:
                String sn = mSnEdit.getText().toString().trim();
                // Any non-empty text is accepted, including a serial typed by hand, which is
                // returned with the model and type code from an earlier scan or null.
                if (TextUtils.isEmpty(sn)) {
                    showToast(getString(R.string.please_choose_device_sn));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("sn", sn);
                intent.putExtra("model", model);
                intent.putExtra("type", typeCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK, its own request code and non-null data, so a cancelled scan
        // or pick changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            DeviceQRCodeResult result = (DeviceQRCodeResult) data.getSerializableExtra("result");
            // A scan result without a "result" extra also leaves the fields as they were.
            if (result != null) {
                model = result.getModel();
                typeCode = result.getType();
                mSnEdit.setText(result.getSn());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            // Cleared so a previous scan's model and type code are not returned with a mac.
            model = null;
            typeCode = null;
            mSnEdit.setText(data.getStringExtra("mac"));
        }
    }
}
