/*
 * Collects the BLE devices that the shared BleManager reports for three type strings and announces
 * each new one once, as a GUARD_MAC event on the default EventBus. startScan stops any running
 * scan, forgets earlier results and starts a 3-second scan with this object as the callback.
 * Unlike GuardDoorScanner, it neither filters by address nor stops on a match. The scan therefore
 * runs until its timeout, after which onScanFinished asks BleManager to disconnect.
 */
package com.meltevel.intellectualproperty.module.menu;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.ble.BleManager;
import com.meltevel.intellectualproperty.module.menu.wifi.WifiScanManager;
import com.meltevel.intellectualproperty.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuardMacScanner implements BleManager.BleCallback {

    public static GuardMacScanner instance;

    /**
     * Returns one shared instance and creates it on the first call.
     */
    public static GuardMacScanner getInstance() {
        synchronized (WifiScanManager.class) {
            if (instance == null) {
                instance = new GuardMacScanner();
            }
        }
        return instance;
    }
    /**
     * Devices reported in the current scan. contains uses BluetoothDevice equality, which compares
     * addresses, so a device seen many times is posted once.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();

    public void stopScan() {
        BleManager.getInstance().stopScan();
    }

    public void startScan() {
        // Stopping first ends any scan still running on the shared manager before it is
        // reconfigured.
        stopScan();
        devices.clear();
        BleManager bleManager = BleManager.getInstance();
        bleManager.setScanTimeout(3000L);
        // Passes three type strings to scanDevicesOfTypes, where GuardDoorScanner passes two
        // strings to scanDevices.
        bleManager.scanDevicesOfTypes("TbleAccess01", "TBLE-03", "TBLE-01", this);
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
        if (!devices.contains(bluetoothDevice)) {
            devices.add(bluetoothDevice);
            // Subscribers receive the BluetoothDevice itself as the event payload.
            EventBus.getDefault().post(new BaseEvent(Event.GUARD_MAC, bluetoothDevice));
            Logger.log("GuardBleMac-----门禁名称：" + bluetoothDevice.getName() + "/" + bluetoothDevice.getAddress());
        }
    }

}
