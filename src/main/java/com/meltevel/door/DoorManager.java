/*
 * Runs one door-open attempt at a time, driven by BleManager callbacks. openDoor checks the
 * adapter and shows a loading dialog. scanGuards loads the guard list and starts a scan.
 * onDeviceFound keeps the strongest matching device, onScanFinished connects to it,
 * onServicesReady writes the open command, and onCharacteristicWrite ends in finishOpen. The
 * opening flag gates the callbacks, and showResult clears it. A failed connection sets remoteMac
 * and then waits for a matching OpenDoorResult event or an OpenDoorMessage routed through the
 * static current instance.
 */
package com.meltevel.door;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.text.TextUtils;

import com.meltevel.door.bean.OpenDoorMessage;
import com.meltevel.door.bean.OpenDoorResult;
import com.meltevel.door.bean.OpenDoorStatus;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.GuardMac;
import com.meltevel.intellectualproperty.ble.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * 一键开门：扫描附近的门禁，开信号最强的一台已授权门禁。蓝牙连不上时交给 OpenDoorHelper 远程开门，
 * 远程开门的结果来自 OpenDoorResult 事件（失败）或开门推送 OpenDoorMessage。
 */
public class DoorManager implements BleManager.BleCallback {
    /**
     * Request code for the enable-Bluetooth prompt; handleActivityResult reacts only to this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_ENABLE_BT = 3001;

    /**
     * Passed to BleManager.setScanTimeout before each scan; onScanFinished then picks the outcome.
     */
    private static final long SCAN_TIMEOUT = 3000L;
    /**
     * Device type names given to scanDevicesOfTypes. Found devices must still match the guard list
     * by address.
     */
    private static final String[] DOOR_NAMES = {"TbleAccess01", "TBLE-03", "TBLE-01"};

    /**
     * 最近创建的 DoorManager，接收开门推送
     */
    private static DoorManager current;

    private Activity activity;
    private OpenDoorHelper helper;
    private String mobile;

    /**
     * True from openDoor until showResult. The scan-finished, connect, write, guard-list, event
     * and push handlers return early while it is false.
     */
    private boolean opening;
    /**
     * Ensures the guard list is requested at most once per openDoor; if the list is still empty
     * after that, the attempt fails.
     */
    private boolean guardMacsRequested;
    private List<GuardMac> guardMacs;
    private GuardMac nearestGuard;
    private BluetoothDevice nearestDevice;
    /**
     * Only meaningful while nearestDevice is non-null, because openDoor does not reset it.
     */
    private int nearestRssi;
    /**
     * 等待远程开门结果的门禁 sn
     */
    private String remoteMac;

    public DoorManager(Activity activity, OpenDoorHelper helper, String mobile) {
        this.activity = activity;
        this.helper = helper;
        this.mobile = mobile;
        // Undone in release; without this registration, onOpenDoorResult would not be delivered.
        EventBus.getDefault().register(this);
        // A later instance replaces this one as the receiver of open-door pushes.
        current = this;
    }

    /**
     * 开门推送：更新正在等待这台门禁结果的开门弹窗
     */
    public static void handleOpenDoorMessage(OpenDoorMessage message) {
        // Pushes without a serial, or arriving when no instance is current, are dropped.
        if (message == null || TextUtils.isEmpty(message.getSn()) || current == null) return;
        current.onOpenDoorMessage(message);
    }

    public void openDoor() {
        // 开门弹窗被用户关掉后可以重新开门
        if (opening && DoorOpenDialogManager.getInstance().isShowing()) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showResult(false, "", "当前设备不支持蓝牙");
            return;
        }
        if (!adapter.isEnabled()) {
            // If the user enables Bluetooth, the attempt resumes through handleActivityResult.
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            return;
        }
        DoorOpenDialogManager.getInstance().showOpenDialog(activity, true, R.mipmap.m_stairs_open_loading, R.mipmap.m_stairs_success,
                "", "", "开门中...", false, "", 0, true, null, null);
        opening = true;
        // Earlier results are cleared so that a new attempt cannot reuse the last device or the
        // last remote serial.
        guardMacsRequested = false;
        remoteMac = null;
        nearestGuard = null;
        nearestDevice = null;
        scanGuards();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            openDoor();
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        BleManager.getInstance().stopScan();
        BleManager.getInstance().disconnect();
        DoorOpenDialogManager.getInstance().dismiss();
        opening = false;
        // Only the instance that is still current clears the static reference, so releasing an
        // older instance leaves a newer one receiving pushes.
        if (current == this) {
            current = null;
        }
    }

    private void scanGuards() {
        guardMacs = helper.getGuardMacs();
        if (guardMacs == null || guardMacs.isEmpty()) {
            if (guardMacsRequested) {
                showResult(false, "", "没有可开的门禁");
                return;
            }
            // 没有门禁列表时先请求当前单元的门禁，结果经错误事件回来
            guardMacsRequested = true;
            helper.onOpenError(new OpenDoorHelper.ErrorEvent(this, OpenDoorHelper.ErrorEvent.NO_GUARD_MAC, "没有可开的门禁"));
            return;
        }
        BleManager bleManager = BleManager.getInstance();
        bleManager.setScanTimeout(SCAN_TIMEOUT);
        bleManager.scanDevicesOfTypes(DOOR_NAMES[0], DOOR_NAMES[1], DOOR_NAMES[2], this);
    }

    void onGuardMacsLoaded(List<GuardMac> list) {
        if (!opening) return;
        // The stored list is replaced, not merged, before scanning again.
        helper.clearGuardMacs();
        if (list != null) {
            for (GuardMac guardMac : list) {
                helper.saveGuardMac(guardMac);
            }
        }
        scanGuards();
    }

    void onGuardMacsFailed(String message) {
        if (!opening) return;
        showResult(false, "", TextUtils.isEmpty(message) ? "获取门禁失败" : message);
    }

    /**
     * Only guards with a non-null serial can match, which keeps nearestGuard's serial non-null for
     * onConnectFailed. The null check lets the first match win whatever the stale nearestRssi
     * holds. Later matches replace it only with a stronger signal; for example, -60 beats -75.
     */
    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String mac = normalize(device.getAddress());
        for (GuardMac guardMac : guardMacs) {
            if (guardMac.getSn() != null && normalize(guardMac.getSn()).equals(mac)) {
                if (nearestDevice == null || rssi > nearestRssi) {
                    nearestGuard = guardMac;
                    nearestDevice = device;
                    nearestRssi = rssi;
                }
                // A device is matched against at most one guard; the loop stops at the first
                // match.
                return;
            }
        }
    }

    @Override
    public void onScanFinished() {
        if (!opening) return;
        if (nearestDevice == null) {
            showResult(false, "", "附近没有可开的门禁");
            return;
        }
        DoorOpenDialogManager.getInstance().updateOpenDialog(nearestGuard.getDname(), true, R.mipmap.m_stairs_open_loading, R.mipmap.m_stairs_success,
                nearestGuard.getDcName(), "开门中...", false, "", 0, true, null, null);
        // The dialog now shows the chosen guard's names, and this object is passed as the callback
        // for the connection.
        BleManager.getInstance().connect(nearestDevice, this);
    }

    @Override
    public void onServicesReady(BluetoothGatt gatt, BluetoothGattCharacteristic writeCharacteristic, BluetoothGattCharacteristic notifyCharacteristic) {
        if (!opening) return;
        // 开门指令带上开门人的手机号
        BleManager.getInstance().write(("OPEN:" + mobile).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (!opening) return;
        // A completed write counts as success: the connection is dropped without waiting for any
        // reply from the door.
        BleManager.getInstance().disconnect();
        finishOpen(new OpenDoorResult(nearestDevice.getAddress(), OpenDoorStatus.Success));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    /**
     * 蓝牙连不上：远程开门
     */
    @Override
    public void onConnectFailed() {
        if (!opening) return;
        BleManager.getInstance().disconnect();
        // Stored in normalized form so that the event and push handlers can match results for this
        // guard.
        remoteMac = normalize(nearestGuard.getSn());
        helper.onMacReceived(remoteMac);
    }

    /**
     * 应用发来的开门结果（远程开门失败）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenDoorResult(OpenDoorResult result) {
        // Results for any other door, or results arriving when no remote open is pending, are
        // ignored.
        if (!opening || remoteMac == null || result.getBleMac() == null || !remoteMac.equals(normalize(result.getBleMac()))) return;
        finishOpen(result);
    }

    private void onOpenDoorMessage(OpenDoorMessage message) {
        if (!opening || remoteMac == null || !remoteMac.equals(normalize(message.getSn()))) return;
        // Success is found by comparing the raw status with the Success value. A failure without
        // text shows a default message.
        boolean success = message.getOpenStatus() == OpenDoorStatus.Success.getVal();
        showResult(success, nearestGuard.getDname(), success ? "开门成功" : (TextUtils.isEmpty(message.getMessage()) ? "开门失败" : message.getMessage()));
    }

    private void finishOpen(OpenDoorResult result) {
        boolean success = result.getOpenStatus() == OpenDoorStatus.Success;
        // The dialog is updated before the result is forwarded to the helper.
        showResult(success, nearestGuard.getDname(), success ? "开门成功" : "开门失败");
        helper.onOpenResult(result);
    }

    private void showResult(boolean success, String title, String message) {
        // Clearing opening and remoteMac ends the attempt, so later scan-finished, write, event or
        // push calls for it are ignored.
        opening = false;
        remoteMac = null;
        DoorOpenDialogManager manager = DoorOpenDialogManager.getInstance();
        String subTitle = nearestGuard == null ? "" : nearestGuard.getDcName();
        int resultRes = success ? R.mipmap.m_stairs_success : R.mipmap.m_open_failure;
        // The dialog is updated if it is still open; otherwise it is reopened with the result, for
        // example after the user closed it.
        if (manager.isShowing()) {
            manager.updateOpenDialog(title, false, R.mipmap.m_stairs_open_loading, resultRes, subTitle, message, false, "", 0, true, null, null);
        } else {
            manager.showOpenDialog(activity, false, R.mipmap.m_stairs_open_loading, resultRes, title, subTitle, message, false, "", 0, true, null, null);
        }
    }

    /**
     * Example: "a1:b2:c3:d4:e5:f6" becomes "A1B2C3D4E5F6". Locale.ROOT keeps the case conversion
     * independent of the device locale.
     */
    private static String normalize(String mac) {
        return mac.replace(":", "").toUpperCase(Locale.ROOT);
    }
}
