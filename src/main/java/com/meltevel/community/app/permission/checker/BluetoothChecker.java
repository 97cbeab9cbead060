/*
 * Reports the state of the device Bluetooth adapter and turns it on. The adapter is fetched from
 * BluetoothManager on first use and cached.
 */
package com.meltevel.community.app.permission.checker;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltevel.community.app.permission.callback.PermissionCallback;

@SuppressLint("MissingPermission")
public class BluetoothChecker extends PermissionChecker {

    private BluetoothAdapter adapter;

    @Override
    public boolean isEnabled(Context context) {
        // Lazy lookup, repeated in enable, so whichever method runs first fills the cache.
        if (null == adapter) adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter.isEnabled();
    }

    @Override
    public void enable(Context context, PermissionCallback callback) {
        if (null == adapter) adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (!adapter.isEnabled()) {
            // First tries to switch Bluetooth on directly; only when that call returns false does
            // it fall back to the system enable prompt.
            if (!adapter.enable()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Starting an activity from a non-Activity context requires the new task flag.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
