/*
 * Keeps one process-wide scanner on the Minew beacon SDK. It registers itself as the manager's
 * delegate and fans each ranging batch out to every registered BeaconListener. Screens add a
 * listener and start, then remove it and stop; stopScan notifies the listeners still registered,
 * and release also drops them all. The scanning flag only guards stopScan, since startScan always
 * restarts the manager.
 */
package com.meltevel.intellectualproperty.ibeacon.device;

import android.content.Context;

import com.minew.beacon.MinewBeacon;
import com.minew.beacon.MinewBeaconManager;
import com.minew.beacon.MinewBeaconManagerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡更信标扫描：通过 Minew BeaconSDK 扫描周围的 iBeacon，把每次扫描到的信标分发给各监听者。
 */
public class BeaconScanner implements MinewBeaconManagerListener {

    private static BeaconScanner instance;

    private final MinewBeaconManager manager;
    private final List<BeaconListener> listeners = new ArrayList<>();
    private boolean scanning;

    public interface BeaconListener {
        void onBluetoothOff();

        void onBeaconsFound(List<MinewBeacon> beacons);

        void onScanTimeout();

        void onScanStop();

        void onScanPaused();

        void onBeaconsEmpty();
    }

    private BeaconScanner(Context context) {
        manager = MinewBeaconManager.getInstance(context.getApplicationContext());
        // Registered once here, because the instance is created once; release does not unregister
        // it.
        manager.setDeviceManagerDelegateListener(this);
    }

    public static synchronized BeaconScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BeaconScanner(context);
        }
        return instance;
    }

    public void addListener(BeaconListener listener) {
        // A listener added twice is kept once, so it gets each batch once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(BeaconListener listener) {
        listeners.remove(listener);
    }

    public void startScan() {
        scanning = true;
        manager.startScan();
    }

    public void stopScan() {
        if (!scanning) return;
        scanning = false;
        manager.stopScan();
        // Iterates over a copy, so a listener may remove itself inside the callback without a
        // ConcurrentModificationException.
        for (BeaconListener listener : new ArrayList<>(listeners)) {
            listener.onScanStop();
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * 停止扫描并移除所有监听者
     */
    public void release() {
        stopScan();
        listeners.clear();
    }

    @Override
    public void onRangeBeacons(List<MinewBeacon> beacons) {
        for (BeaconListener listener : new ArrayList<>(listeners)) {
            // Both null and empty batches become onBeaconsEmpty for every listener.
            if (beacons == null || beacons.isEmpty()) {
                listener.onBeaconsEmpty();
            } else {
                listener.onBeaconsFound(beacons);
            }
        }
    }
}
