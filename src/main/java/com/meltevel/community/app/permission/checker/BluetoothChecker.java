package com.meltevel.community.app.permission.checker;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.meltevel.community.app.permission.callback.PermissionCallback;

/**
 * Adapter calls need Bluetooth permissions that callers are expected to hold.
 */
@SuppressLint("MissingPermission")
public class BluetoothChecker extends PermissionChecker {

    /**
     * Fetched lazily from BluetoothManager on first use, then reused.
     */
    private BluetoothAdapter adapter;

    @Override
    public boolean isEnabled(Context context) {
        if (null == adapter) adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter.isEnabled();
    }

    @Override
    public void enable(Context context, PermissionCallback callback) {
        if (null == adapter) adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
    }
}
