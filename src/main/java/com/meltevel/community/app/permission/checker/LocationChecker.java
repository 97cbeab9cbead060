/*
 * Treats location as on only when the GPS provider is enabled, and sends the user to the system
 * location settings to turn it on.
 */
package com.meltevel.community.app.permission.checker;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.meltevel.community.app.permission.callback.PermissionCallback;

public class LocationChecker extends PermissionChecker {

    @Override
    public boolean isEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void enable(Context context, PermissionCallback callback) {
        // Only opens the settings screen and returns at once.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
