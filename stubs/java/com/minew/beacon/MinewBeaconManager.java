/** Stand-in for the Minew BeaconSDK (not served): while scanning, reports the beacons a test put in range. */
package com.minew.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MinewBeaconManager {
    private static MinewBeaconManager instance;
    private static List<MinewBeacon> inRange = new ArrayList<>();
    private MinewBeaconManagerListener listener;
    private boolean scanning;

    public static synchronized MinewBeaconManager getInstance(Context context) {
        if (instance == null) {
            instance = new MinewBeaconManager();
        }
        return instance;
    }

    public void setDeviceManagerDelegateListener(MinewBeaconManagerListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        scanning = true;
        report();
    }

    public void stopScan() {
        scanning = false;
    }

    /** Test hook: these beacons are now in range; a scan under way reports them. */
    public static void setBeaconsInRange(List<MinewBeacon> beacons) {
        inRange = new ArrayList<>(beacons);
        if (instance != null && instance.scanning) {
            instance.report();
        }
    }

    private void report() {
        final List<MinewBeacon> beacons = new ArrayList<>(inRange);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (scanning && listener != null) {
                    listener.onRangeBeacons(beacons);
                }
            }
        });
    }
}
