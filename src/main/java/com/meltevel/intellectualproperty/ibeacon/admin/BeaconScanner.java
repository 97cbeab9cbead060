/*
 * Wraps the shared Minew beaconset manager in one scanner. init() installs the range listener,
 * setScanCallback picks the receiver, and startScan checks the Bluetooth adapter before starting
 * the manager. Results reach the callback only while the scanning flag is set, so batches that
 * arrive after stopScan are dropped. Because release() unsets the listener, init() must run again
 * before the next scan.
 */
package com.meltevel.intellectualproperty.ibeacon.admin;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.minew.beaconset.MinewBeaconManager;
import com.minew.beaconset.MinewBeaconManagerListener;
import com.minew.beaconset.a;

import java.util.List;

/**
 * 可配置基站扫描，基于 Minew 的 MinewBeaconManager。先检查蓝牙，再把扫描到的基站交给回调。
 */
public class BeaconScanner {

    /**
     * Every event goes to the one callback set last; setting another replaces it.
     */
    public interface BeaconScanCallback {
        void onScanStart();

        void onScanStop();

        void onScanResult(List<a> beacons);

        void onBluetoothDisabled();

        void onBluetoothEnabled();

        void onDeviceNotFound();

        void onBluetoothNotSupported();
    }

    /**
     * There is a single shared instance, so every screen that scans drives the same manager and
     * the same callback slot.
     */
    private static BeaconScanner instance;

    private final MinewBeaconManager manager;
    private BeaconScanCallback callback;
    /**
     * True from a startScan that passes the Bluetooth checks until stopScan; it gates result
     * delivery and makes a repeated stopScan a no-op.
     */
    private boolean scanning;

    private BeaconScanner(Context context) {
        // Uses the application context, so the long-lived singleton holds no activity.
        manager = MinewBeaconManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BeaconScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BeaconScanner(context);
        }
        return instance;
    }

    /**
     * Hands every non-empty batch of beacons in range to the callback while scanning.
     */
    public void init() {
        manager.setMinewbeaconManagerListener(new MinewBeaconManagerListener() {
            @Override
            public void onRangeBeacons(List<a> beacons) {
                if (scanning && callback != null && beacons != null && !beacons.isEmpty()) {
                    callback.onScanResult(beacons);
                }
            }
        });
    }

    public void setScanCallback(BeaconScanCallback callback) {
        this.callback = callback;
    }

    public void removeScanCallback() {
        this.callback = null;
    }

    /**
     * Scans only with Bluetooth present and on; otherwise the callback is told why not.
     */
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            if (callback != null) callback.onBluetoothNotSupported();
            return;
        }
        if (!adapter.isEnabled()) {
            if (callback != null) callback.onBluetoothDisabled();
            return;
        }
        // onBluetoothEnabled and onScanStart fire before the manager starts, so a callback can
        // reset its UI before the first batch.
        if (callback != null) callback.onBluetoothEnabled();
        scanning = true;
        if (callback != null) callback.onScanStart();
        manager.startScan();
    }

    public void stopScan() {
        if (!scanning) return;
        scanning = false;
        manager.stopScan();
        if (callback != null) callback.onScanStop();
    }

    /**
     * Stops scanning and lets go of the listener; init() must run again before the next scan.
     */
    public void release() {
        stopScan();
        manager.setMinewbeaconManagerListener(null);
    }
}
