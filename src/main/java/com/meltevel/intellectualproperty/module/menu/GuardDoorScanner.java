/*
 * Runs a short BLE scan through the shared BleManager and reports the door whose address matches
 * the one picked in GuardNetWorkActivity. startScan forgets earlier matches and starts a 5-second
 * scan with this object as the callback. onDeviceFound filters by address, stops the scan and
 * posts a DOOR_CHOICE event on the default EventBus carrying the BluetoothDevice. Scan end and
 * connection failure only ask BleManager to disconnect, and the GATT callbacks are empty, so this
 * class never exchanges data with the door itself.
 */
package com.meltevel.intellectualproperty.module.menu;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.ble.BleManager;
import com.meltevel.intellectualproperty.utils.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GuardDoorScanner implements BleManager.BleCallback {

    public static GuardDoorScanner instance;

    /**
     * Creates the instance under a lock on this class on the first call and returns that same
     * object afterwards.
     */
    public static GuardDoorScanner getInstance() {
        synchronized (GuardDoorScanner.class) {
            if (instance == null) {
                instance = new GuardDoorScanner();
            }
        }
        return instance;
    }
    /**
     * Doors already reported in the current scan, keyed by the address with its colons removed.
     */
    private HashMap<String, BluetoothDevice> devicesByAddress = new HashMap<>();

    public void stopScan() {
        BleManager.getInstance().stopScan();
    }

    public void startScan() {
        // Clearing first lets a door reported by an earlier scan be reported again.
        devicesByAddress.clear();
        BleManager bleManager = BleManager.getInstance();
        // Both scanners set their own timeout on the shared manager before every scan: 5000 ms
        // here and 3000 ms in GuardMacScanner.
        bleManager.setScanTimeout(5000L);
        bleManager.scanDevices("TbleAccess01", "TBLE-03", this);
    }

    @Override
    public void onServicesReady(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, BluetoothGattCharacteristic bluetoothGattCharacteristic2) {

    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {

    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {

    }

    @Override
    public void onConnectFailed() {
        BleManager.getInstance().disconnect();
    }

    @Override
    public void onScanFinished() {
        BleManager.getInstance().disconnect();
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
        String adr = bluetoothDevice.getAddress();
        // Devices without an address cannot be matched, so they are skipped.
        if (TextUtils.isEmpty(adr)) return;
        // Compare the MAC without separators against the door chosen in the network screen
        String add = adr.replace(":", "");
        // For example, 11:22:33:44:55:66 becomes 112233445566, and it matches only if selectedMac
        // holds exactly that form; a null selectedMac matches nothing.
        if (add.equals(GuardNetWorkActivity.selectedMac) && !devicesByAddress.containsKey(add)) {
            devicesByAddress.put(add, bluetoothDevice);
            try {
                // Scanning stops at the first match, because the chosen door has been found.
                getInstance().stopScan();
                EventBus.getDefault().post(new BaseEvent(Event.DOOR_CHOICE, bluetoothDevice));
                Logger.log("GuardNetWorkTool-----扫描选中的门禁名称：" + bluetoothDevice.getName() + "/" + bluetoothDevice.getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
