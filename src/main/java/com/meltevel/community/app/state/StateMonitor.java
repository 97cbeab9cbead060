/*
 * Singleton made lazily with double-checked locking. Each add or remove edits a copy-on-write list
 * and then calls updateRegistration. That method registers the one receiver for both broadcasts
 * when a list first becomes non-empty and unregisters it when both lists are empty. The receiver
 * maps Bluetooth broadcasts to on or off; for provider changes it asks LocationManager whether GPS
 * is on. It then calls every listener of that kind.
 */
package com.meltevel.community.app.state;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.meltevel.community.common.util.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the Bluetooth adapter and the GPS provider and tells the registered listeners when
 * either is switched. The system broadcasts are received only while at least one listener is
 * registered.
 */
public class StateMonitor {

    /**
     * volatile, so the double-checked read in getInstance never sees a half-built object.
     */
    private static volatile StateMonitor instance;

    /**
     * Copy-on-write, so onReceive iterates a snapshot while listeners are added or removed.
     */
    private final List<BluetoothStateListener> bluetoothListeners = new CopyOnWriteArrayList<>();
    private final List<LocationStateListener> locationListeners = new CopyOnWriteArrayList<>();

    private Context context;
    /**
     * Guarded by updateRegistration's lock; keeps the receiver from being registered twice or
     * unregistered when it is not registered.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra falls back to ERROR, which the check below drops like the
                // turning states.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // The turning states are skipped; only the final on/off is reported.
                if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) return;
                for (BluetoothStateListener listener : bluetoothListeners) {
                    listener.onStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // A null LocationManager counts as GPS off; only the GPS provider is checked.
                boolean enable = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                for (LocationStateListener listener : locationListeners) {
                    listener.onStateChanged(enable);
                }
            }
        }
    };

    private StateMonitor() {
    }

    public static StateMonitor getInstance() {
        if (null == instance) {
            synchronized (StateMonitor.class) {
                if (null == instance) {
                    instance = new StateMonitor();
                }
            }
        }
        return instance;
    }

    public void addBluetoothStateListener(BluetoothStateListener listener) {
        // Null and duplicate listeners are ignored, but the registration is still rechecked.
        if (listener != null && !bluetoothListeners.contains(listener)) bluetoothListeners.add(listener);
        updateRegistration();
    }

    public void removeBluetoothStateListener(BluetoothStateListener listener) {
        // Removing an absent listener changes nothing; the recheck may unregister when both lists
        // are empty.
        bluetoothListeners.remove(listener);
        updateRegistration();
    }

    public void addLocationStateListener(LocationStateListener listener) {
        if (listener != null && !locationListeners.contains(listener)) locationListeners.add(listener);
        updateRegistration();
    }

    public void removeLocationStateListener(LocationStateListener listener) {
        locationListeners.remove(listener);
        updateRegistration();
    }

    /**
     * Registers the receiver on the application context when the first listener arrives and
     * unregisters it when the last one leaves.
     */
    private synchronized void updateRegistration() {
        // E.g. one Bluetooth listener and no location listener still keep the receiver, since both
        // actions share it.
        boolean needed = !bluetoothListeners.isEmpty() || !locationListeners.isEmpty();
        if (needed && !registered) {
            // The application context outlives any activity that added a listener, and the same
            // context is used later to unregister.
            context = Utils.getContext().getApplicationContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            context.registerReceiver(receiver, filter);
            registered = true;
        } else if (!needed && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
