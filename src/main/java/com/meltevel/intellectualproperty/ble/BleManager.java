/** Stand-in for the BLE manager (Bluetooth is a device): it reports the devices a run or test puts in range, by name, and acknowledges connects and writes to a device in range. */
package com.meltevel.intellectualproperty.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 蓝牙扫描、连接与写数据。扫描结果在主线程回调，超时后回调 onScanFinished。
 */
public class BleManager {

    public interface BleCallback {
        void onServicesReady(BluetoothGatt gatt, BluetoothGattCharacteristic writeCharacteristic, BluetoothGattCharacteristic notifyCharacteristic);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onConnectFailed();

        void onScanFinished();

        void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    /**
     * 一台在范围内的设备
     */
    private static class InRange {
        final String name;
        final String mac;
        final int rssi;
        final boolean connectable;
        final List<byte[]> written = new ArrayList<>();

        InRange(String name, String mac, int rssi, boolean connectable) {
            this.name = name;
            this.mac = mac;
            this.rssi = rssi;
            this.connectable = connectable;
        }
    }

    private static final Map<String, InRange> devicesInRange = new LinkedHashMap<>();
    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long scanTimeout = 10000L;
    private BleCallback scanCallback;
    private Runnable scanFinishTask;
    private InRange connected;
    private BleCallback connectCallback;

    public static BleManager getInstance() {
        synchronized (BleManager.class) {
            if (instance == null) {
                instance = new BleManager();
            }
        }
        return instance;
    }

    /**
     * Puts a device in range (the run's or test's Bluetooth surroundings), e.g. ("TBLE-03", "AA:BB:CC:DD:EE:01", -60, true).
     */
    public static synchronized void putDeviceInRange(String name, String mac, int rssi, boolean connectable) {
        String address = toAddress(mac);
        devicesInRange.put(address, new InRange(name, address, rssi, connectable));
    }

    public static synchronized void clearDevicesInRange() {
        devicesInRange.clear();
    }

    /**
     * The data written to a device in range, in order.
     */
    public static synchronized List<byte[]> getWrittenData(String mac) {
        InRange device = devicesInRange.get(toAddress(mac));
        return device == null ? new ArrayList<byte[]>() : new ArrayList<>(device.written);
    }

    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public void scanDevices(String name1, String name2, BleCallback callback) {
        scan(Arrays.asList(name1, name2), callback);
    }

    public void scanDevicesOfTypes(String name1, String name2, String name3, BleCallback callback) {
        scan(Arrays.asList(name1, name2, name3), callback);
    }

    private void scan(final List<String> names, final BleCallback callback) {
        stopScan();
        scanCallback = callback;
        final List<InRange> found = new ArrayList<>();
        synchronized (BleManager.class) {
            for (InRange device : devicesInRange.values()) {
                if (names.contains(device.name)) {
                    found.add(device);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (InRange device : found) {
                    // a callback may stop the scan on a match
                    if (scanCallback != callback) return;
                    BluetoothDevice bluetoothDevice = remoteDevice(device.mac);
                    if (bluetoothDevice != null) {
                        callback.onDeviceFound(bluetoothDevice, device.rssi, new byte[0]);
                    }
                }
            }
        });
        scanFinishTask = new Runnable() {
            @Override
            public void run() {
                scanFinishTask = null;
                if (scanCallback != callback) return;
                scanCallback = null;
                callback.onScanFinished();
            }
        };
        handler.postDelayed(scanFinishTask, scanTimeout);
    }

    public void stopScan() {
        scanCallback = null;
        if (scanFinishTask != null) {
            handler.removeCallbacks(scanFinishTask);
            scanFinishTask = null;
        }
    }

    /**
     * Connects to a device in range: onServicesReady when it is in range and accepts connections,
     * otherwise onConnectFailed.
     */
    public void connect(BluetoothDevice device, final BleCallback callback) {
        disconnect();
        final InRange target;
        synchronized (BleManager.class) {
            target = device == null ? null : devicesInRange.get(toAddress(device.getAddress()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null || !target.connectable) {
                    callback.onConnectFailed();
                    return;
                }
                connected = target;
                connectCallback = callback;
                callback.onServicesReady(null, null, null);
            }
        });
    }

    /**
     * Writes to the connected device; onCharacteristicWrite once the device has it.
     */
    public void write(byte[] data) {
        final InRange target = connected;
        final BleCallback callback = connectCallback;
        if (target == null || callback == null) return;
        synchronized (BleManager.class) {
            target.written.add(data);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected == target) {
                    callback.onCharacteristicWrite(null, null);
                }
            }
        });
    }

    public void disconnect() {
        connected = null;
        connectCallback = null;
    }

    private static BluetoothDevice remoteDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(address);
    }

    /**
     * "aabbccddeeff" or "AA:BB:CC:DD:EE:FF" as "AA:BB:CC:DD:EE:FF"
     */
    private static String toAddress(String mac) {
        String bare = mac.replace(":", "").toUpperCase(Locale.ROOT);
        StringBuilder address = new StringBuilder();
        for (int i = 0; i < bare.length(); i += 2) {
            if (i > 0) address.append(':');
            address.append(bare, i, Math.min(i + 2, bare.length()));
        }
        return address.toString();
    }
}
