/*
 * Scans for Bluetooth LE devices by name and runs one GATT connection at a time, reporting to the
 * caller's BleCallback on the main thread. A scan stops itself after scanTimeout milliseconds. A
 * connection goes through connect, service discovery, picking the write and notify characteristics
 * and enabling notifications, then calls onServicesReady, after which write can send data. The
 * single instance shares one scan and one connection, and a new scan or connect first tears down
 * the old one; every GATT event is checked against the current gatt, so events from a closed
 * connection are dropped.
 */
package com.meltevel.intellectualproperty.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.meltevel.intellectualproperty.App;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙扫描、连接与写数据。扫描结果和 GATT 回调都在主线程回调，扫描超时后回调 onScanFinished。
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
     * 打开通知用的描述符（Client Characteristic Configuration）
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds, as passed to postDelayed; the default is ten seconds.
     */
    private long scanTimeout = 10000L;
    private BluetoothLeScanner scanner;
    private ScanCallback leScanCallback;
    private Runnable scanFinishTask;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BleCallback connectCallback;

    /**
     * The class lock guards creation, so two threads calling at once still share a single
     * instance.
     */
    public static BleManager getInstance() {
        synchronized (BleManager.class) {
            if (instance == null) {
                instance = new BleManager();
            }
        }
        return instance;
    }

    /**
     * Read when a scan starts, so a change applies to the next scan, not to one already running.
     */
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
        // Cancels any earlier scan and its pending timeout first, so only the newest callback
        // reports devices.
        stopScan();
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // 一个回调里停止扫描后不再上报
                if (leScanCallback != this) return;
                BluetoothDevice device = result.getDevice();
                // Matches by exact device name. A null passed in as a name matches devices that
                // advertise no name, because List.contains treats null as equal to null.
                if (names.contains(device.getName())) {
                    callback.onDeviceFound(device, result.getRssi(), result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                }
            }
        };
        leScanCallback = scanCallback;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, or no LE scanner (as when Bluetooth is off), no scan starts, yet the
        // timeout below still runs and reports onScanFinished.
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
        scanFinishTask = () -> {
            if (leScanCallback != scanCallback) return;
            stopScan();
            callback.onScanFinished();
        };
        handler.postDelayed(scanFinishTask, scanTimeout);
    }

    public void stopScan() {
        if (scanner != null && leScanCallback != null) {
            scanner.stopScan(leScanCallback);
        }
        scanner = null;
        leScanCallback = null;
        // Removes the pending timeout too, so a scan the caller stops never reports
        // onScanFinished.
        if (scanFinishTask != null) {
            handler.removeCallbacks(scanFinishTask);
            scanFinishTask = null;
        }
    }

    /**
     * 连接设备：连上后发现服务、打开通知，回调 onServicesReady；连不上或连接断开回调 onConnectFailed
     */
    public void connect(BluetoothDevice device, BleCallback callback) {
        // Closes any earlier connection first. autoConnect false makes one direct attempt instead
        // of waiting for the device to come into range.
        disconnect();
        connectCallback = callback;
        // post checks callbacks against this field when they run on the main thread.
        gatt = device.connectGatt(App.getInstance(), false, gattCallback);
    }

    /**
     * 写给已连接的设备，设备收到后回调 onCharacteristicWrite
     */
    public void write(byte[] data) {
        // Does nothing before services are ready or after a disconnect, and the caller is not
        // told.
        if (gatt == null || writeCharacteristic == null) return;
        writeCharacteristic.setValue(data);
        gatt.writeCharacteristic(writeCharacteristic);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.close();
        }
        // Clearing gatt makes post discard callbacks still queued for the closed connection.
        gatt = null;
        writeCharacteristic = null;
        notifyCharacteristic = null;
        connectCallback = null;
    }

    /**
     * 系统在 binder 线程回调，转到主线程，已断开的连接的回调丢掉
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(g, () -> {
                // Only a successful connect moves on to discovery. A disconnect with any status
                // fails the connection, and other combinations are ignored.
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connectFailed();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(g, () -> servicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Reached after the descriptor write started in servicesDiscovered, so onServicesReady
            // waits until that write completes.
            post(g, () -> connectCallback.onServicesReady(g, writeCharacteristic, notifyCharacteristic));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            post(g, () -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connectCallback.onCharacteristicWrite(g, characteristic);
                } else {
                    // A failed write closes the connection and reports onConnectFailed instead of
                    // onCharacteristicWrite.
                    connectFailed();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            post(g, () -> connectCallback.onCharacteristicChanged(g, characteristic));
        }
    };

    private void post(BluetoothGatt g, Runnable task) {
        handler.post(() -> {
            // The check runs on the main thread when the task runs, so a disconnect between the
            // system callback and this point also drops the task.
            if (g == gatt) task.run();
        });
    }

    private void servicesDiscovered(BluetoothGatt g, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            connectFailed();
            return;
        }
        // 没有约定的 UUID，按属性找写入和通知的特征值
        for (BluetoothGattService service : g.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if (writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    writeCharacteristic = characteristic;
                }
                if (notifyCharacteristic == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    notifyCharacteristic = characteristic;
                }
            }
        }
        // A device with no notify characteristic is still accepted; one with no writable
        // characteristic fails.
        if (writeCharacteristic == null) {
            connectFailed();
            return;
        }
        BluetoothGattDescriptor config = null;
        if (notifyCharacteristic != null) {
            g.setCharacteristicNotification(notifyCharacteristic, true);
            config = notifyCharacteristic.getDescriptor(CLIENT_CONFIG);
        }
        // Reports ready at once when there is nothing to enable, or when the notify characteristic
        // lacks the configuration descriptor.
        if (config == null) {
            connectCallback.onServicesReady(g, writeCharacteristic, notifyCharacteristic);
            return;
        }
        // 描述符写完（onDescriptorWrite）再交给调用方，GATT 一次只做一个操作
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        g.writeDescriptor(config);
    }

    private void connectFailed() {
        // The callback is saved first because disconnect clears connectCallback.
        BleCallback callback = connectCallback;
        disconnect();
        callback.onConnectFailed();
    }
}
