/*
 * Configures a door controller's Wi-Fi over Bluetooth. The MAC from the intent is normalized and
 * kept in the static selectedMac, a door scan starts through GuardDoorScanner while nearby SSIDs
 * fill the list, and a DOOR_CHOICE event delivers the found device. The connect button needs both
 * a door and an SSID, then connects with this activity as the BleManager callback. onServicesReady
 * writes the SSID and password as UTF-8 JSON, and the write or connect-failure callback then
 * disconnects and closes the loading dialog; onDestroy stops the scan and drops any link.
 */
package com.meltevel.intellectualproperty.module.menu;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.ble.BleManager;
import com.meltevel.intellectualproperty.module.menu.adapter.GuardTextAdapter;
import com.meltevel.intellectualproperty.module.menu.wifi.WifiScanManager;
import com.meltevel.intellectualproperty.utils.MacUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 门禁配网：按 mac 用蓝牙找到门禁，选择附近的 Wi-Fi 并输入密码，写给门禁
 */
@Route(path = "/Common/GuardNetWork")
public class GuardNetWorkActivity extends AppActivity<BaseEvent> implements BleManager.BleCallback {

    /**
     * 要配网的门禁 MAC（不带冒号，大写），GuardDoorScanner 按它找门禁
     */
    public static String selectedMac;

    @BindView(R.id.tvSn)
    TextView tvSn;
    @BindView(R.id.tvDoorState)
    TextView tvDoorState;
    @BindView(R.id.etSsid)
    EditText etSsid;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the SSID names shown in the list; its data is replaced on every scan.
     */
    private GuardTextAdapter wifiAdapter;
    /**
     * The door found by the current scan. It is null until a DOOR_CHOICE event arrives and is
     * reset by each scan, and the connect button refuses to go on while it is null.
     */
    private BluetoothDevice door;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_network;
    }

    @Override
    protected void parseIntent() {
        // TransferBlockActivity writes the same static field, so the value left by whichever of
        // the two pages last parsed its intent is the one in effect.
        selectedMac = MacUtil.normalizeMac(getIntent().getStringExtra("mac"));
    }

    @Override
    protected void initView() {
        setTitleText("门禁配网");
        initBack();
        tvSn.setText(selectedMac);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wifiAdapter = new GuardTextAdapter(new ArrayList<String>());
        wifiAdapter.bindToRecyclerView(mRecyclerView);
        // Tapping a row copies that SSID into the SSID box, where it can still be edited or
        // replaced by hand.
        wifiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                etSsid.setText((String) adapter.getItem(position));
            }
        });
    }

    @Override
    protected void loadData() {
        scan();
    }

    private void scan() {
        // Cleared first so a door from an earlier scan cannot be used after a rescan; only a
        // DOOR_CHOICE event sets it again.
        door = null;
        tvDoorState.setText("正在搜索门禁...");
        GuardDoorScanner.getInstance().startScan();
        // The Wi-Fi list is refreshed in the same call, so the scan button rescans both doors and
        // networks.
        wifiAdapter.setNewData(WifiScanManager.scanSsids(this));
    }

    @Override
    protected void eventBus(BaseEvent event) {
        switch (event.getEvent()) {
            case DOOR_CHOICE:
                // The event data is cast to BluetoothDevice; any other payload type under
                // DOOR_CHOICE would throw ClassCastException.
                door = (BluetoothDevice) event.getData();
                tvDoorState.setText("已找到门禁");
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btnScan, R.id.btnConnect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScan:
                scan();
                break;
            case R.id.btnConnect:
                if (door == null) {
                    showToast("未找到门禁，请靠近门禁后重新搜索");
                    return;
                }
                // Only the SSID is required. The password is neither trimmed nor checked, so an
                // empty one is sent as it is.
                if (etSsid.getText().toString().trim().isEmpty()) {
                    showToast("请选择Wi-Fi");
                    return;
                }
                showLoading("配网中...");
                // The activity itself is the callback, so the flow continues in onServicesReady,
                // onCharacteristicWrite or onConnectFailed.
                BleManager.getInstance().connect(door, this);
                break;
        }
    }

    @Override
    public void onServicesReady(BluetoothGatt gatt, BluetoothGattCharacteristic writeCharacteristic, BluetoothGattCharacteristic notifyCharacteristic) {
        // The fields are read when services are ready, not when the button was pressed, so edits
        // made while connecting are what gets sent. Example: an SSID box holding " Home " sends
        // ssid "Home", while the password keeps any spaces.
        JSONObject config = new JSONObject();
        config.put("ssid", etSsid.getText().toString().trim());
        config.put("pwd", etPassword.getText().toString());
        BleManager.getInstance().write(config.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // One completed write ends the exchange. The link is dropped and the dialog closed, and
        // notifications are ignored because onCharacteristicChanged is empty.
        BleManager.getInstance().disconnect();
        hideLoading();
        showSuccessTip("配网信息已发送");
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onConnectFailed() {
        // Disconnects on failure as on success, before the dialog closes.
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
        // Stops the shared scanner and drops any link held by the BleManager instance when the
        // page goes away.
        GuardDoorScanner.getInstance().stopScan();
        BleManager.getInstance().disconnect();
        super.onDestroy();
    }
}
