/*
 * Fixed list of permission-dialog modules. Each pairs a string resource for its name with the
 * checker that handles it. Four modules wrap arrays of runtime permissions in a
 * RuntimePermissionChecker, while GPS and Bluetooth get their own checker classes. Each constant
 * owns one checker instance, built once when the enum loads and shared by every use of that
 * constant.
 */
package com.meltevel.community.common.permission.bean;

import android.Manifest;

import com.meltevel.community.R;
import com.meltevel.community.app.permission.checker.BluetoothChecker;
import com.meltevel.community.app.permission.checker.LocationChecker;
import com.meltevel.community.app.permission.checker.PermissionChecker;
import com.meltevel.community.app.permission.checker.RuntimePermissionChecker;

/**
 * One row of the permission dialog: a name and the checker that reads and switches it.
 */
public enum PermissionModule {

    /**
     * Fine and coarse location are handled by one checker, as one row.
     */
    GetLocation(R.string.permission_module_location, new RuntimePermissionChecker(new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})),
    /**
     * GPS and Bluetooth take dedicated checker classes instead of a permission array.
     */
    OpenGPS(R.string.permission_module_gps, new LocationChecker()),
    OpenBlueTooth(R.string.permission_module_bluetooth, new BluetoothChecker()),
    /**
     * Read and write storage share one checker and one row.
     */
    FileStorage(R.string.permission_module_storage, new RuntimePermissionChecker(new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})),
    Camera(R.string.permission_module_camera, new RuntimePermissionChecker(new String[]{
            Manifest.permission.CAMERA})),
    RecordAudio(R.string.permission_module_record_audio, new RuntimePermissionChecker(new String[]{
            Manifest.permission.RECORD_AUDIO}));

    private final int nameId;
    private final PermissionChecker checker;

    PermissionModule(int nameId, PermissionChecker checker) {
        this.nameId = nameId;
        this.checker = checker;
    }

    /**
     * String resource of the row's name.
     */
    public int getNameId() {
        return nameId;
    }

    public PermissionChecker getChecker() {
        return checker;
    }
}
