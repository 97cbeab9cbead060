/*
 * Sends a door's building and channel record to the door over Bluetooth. The MAC from the intent
 * is normalized, shown, and copied into GuardNetWorkActivity.selectedMac for the door scan.
 * loadData requests getDoorBlock for the current user and this MAC and starts the scan, and each
 * finishes on its own. The transfer button needs both a found door and a received record, then
 * connects with this activity as the callback. onServicesReady writes the record's JSON text as
 * UTF-8, and the write or a connect failure then disconnects and closes the dialog.
 */
package com.meltevel.intellectualproperty.module.menu.block;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.ble.BleManager;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.module.menu.GuardDoorScanner;
import com.meltevel.intellectualproperty.module.menu.GuardNetWorkActivity;
import com.meltevel.intellectualproperty.utils.MacUtil;

import java.nio.charset.StandardCharsets;

/**
 * 传输区块：取门禁所属的楼栋、通道信息，用蓝牙写给按 mac 找到的门禁
 */
@Route(path = "/Common/TransferBlock")
public class TransferBlockActivity extends AppActivity<BaseEvent> implements BleManager.BleCallback {

    @BindView(R.id.tvSn)
    TextView tvSn;
    @BindView(R.id.tvDoorState)
    TextView tvDoorState;
    @BindView(R.id.tvBlock)
    TextView tvBlock;

    /**
     * The normalized MAC, shown as the serial and passed as sn in the request.
     */
    private String mac;
    /**
     * The server record for this door. It is null until the request succeeds, and it is sent to
     * the door unchanged as JSON.
     */
    private JsonObject block;
    /**
     * The door found by the current scan; it is null until a DOOR_CHOICE event arrives.
     */
    private BluetoothDevice door;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_block;
    }

    @Override
    protected void parseIntent() {
        // The MAC is also stored in GuardNetWorkActivity's static field, so opening this page
        // changes the scan target for both pages.
        mac = MacUtil.normalizeMac(getIntent().getStringExtra("mac"));
        // GuardDoorScanner 按它找门禁
        GuardNetWorkActivity.selectedMac = mac;
    }

    @Override
    protected void initView() {
        setTitleText("传输区块");
        initBack();
        tvSn.setText(mac);
    }

    @Override
    protected void loadData() {
        UserBean user = App.getInstance().getCurrentUser();
        // Without a signed-in user neither the request nor the scan runs, so no door is searched
        // until the scan button is tapped.
        if (user == null) return;
        rxhttp.k.p("getDoorBlock")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("sn", mac)
                .h(JsonObject.class)
                .to(com.rxjava.rxlife.f_2.c(this))
                .a(result -> {
                    // The whole object is kept, not just the three names, because the full object
                    // is what gets written to the door.
                    block = result;
                    // Missing or null fields become empty strings, so a record with only buName
                    // "B1" shows "B1" followed by two spaces.
                    tvBlock.setText(text(result, "buName") + " " + text(result, "dcName") + " " + text(result, "dname"));
                }, error -> showToast(error.getMessage()));
        // The scan starts right away, alongside the request, so either may finish first; the
        // transfer button checks for both.
        scan();
    }

    private static String text(JsonObject object, String key) {
        // A present, non-null value is read with getAsString, so a number becomes its text, while
        // a nested object value would throw.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private void scan() {
        // Cleared so a door from an earlier scan is not reused; the record in block is kept.
        door = null;
        tvDoorState.setText("正在搜索门禁...");
        GuardDoorScanner.getInstance().startScan();
    }

    @Override
    protected void eventBus(BaseEvent event) {
        switch (event.getEvent()) {
            case DOOR_CHOICE:
                door = (BluetoothDevice) event.getData();
                tvDoorState.setText("已找到门禁");
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btnScan, R.id.btnTransfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScan:
                scan();
                break;
            case R.id.btnTransfer:
                if (door == null) {
                    showToast("未找到门禁，请靠近门禁后重新搜索");
                    return;
                }
                // Checked after the door, so when neither is present only the door message shows.
                if (block == null) {
                    showToast("未获取到门禁信息");
                    return;
                }
                showLoading("传输中...");
                BleManager.getInstance().connect(door, this);
                break;
        }
    }

    @Override
    public void onServicesReady(BluetoothGatt gatt, BluetoothGattCharacteristic writeCharacteristic, BluetoothGattCharacteristic notifyCharacteristic) {
        // The whole server object is sent, not only the displayed names. block is non-null here
        // because the button checked it before connecting.
        BleManager.getInstance().write(block.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // One completed write ends the transfer: the link is dropped and the dialog closed.
        BleManager.getInstance().disconnect();
        hideLoading();
        showSuccessTip("传输成功");
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onConnectFailed() {
        BleManager.getInstance().disconnect();
        hideLoading();
        showToast("连接门禁失败");
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }

    @Override
    protected void onDestroy() {
        // Stops the shared scanner and drops any link when the page goes away.
        GuardDoorScanner.getInstance().stopScan();
        BleManager.getInstance().disconnect();
        super.onDestroy();
    }
}
