/*
 * Tests the permission prompt placed in front of actions such as scanning and beacon management.
 * Each requirement is a row that rows() renders as "name|state|" lines. The confirm button text
 * changes once every row is met, and tapping confirm runs the action. answer plays the user's
 * reply to the system request: it grants or denies and calls onRequestPermissionsResult. The
 * Bluetooth and GPS rows update only when the system broadcasts a state change.
 */
package com.meltevel.intellectualproperty.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltenor.scan.activity.ScanActivity;
import com.meltevel.community.R;
import com.meltevel.community.common.permission.bean.PermissionModule;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.main.MainShellTest;
import com.meltevel.intellectualproperty.main.SettingsTest;
import com.meltevel.intellectualproperty.main.WorkBenchTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The permission prompt: each thing an action needs, switched on by the user, then the action. */
public class PermissionTest extends AppTestCase {

    /** The user answers the system's permission request on the activity. */
    private static void answer(Activity activity, boolean grant) {
        // Reads the last request the activity made, so it must be called after a row tap has
        // issued requestPermissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting also marks the permissions as granted for the application, so later permission
        // checks agree with the callback. A denial leaves the grants unchanged.
        if (grant) {
            shadowOf(AppHost.app()).grantPermissions(request.requestedPermissions);
        }
        // Calls the callback directly on the activity with the request's own code, then runs
        // pending work so the rows refresh.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppHost.idle();
    }

    private static String rows(Dialog dialog) {
        // Flattens the rows of the permission list to text through MainShellTest.rows, one line
        // per row.
        return MainShellTest.rows((RecyclerView) dialog.findViewById(R.id.recyPermission));
    }

    @Test
    public void grantingTheCameraLetsTheScanOpen() {
        Activity main = User.signIn();
        // The camera is not yet granted, so the scan icon opens the prompt instead of the scanner.
        main.findViewById(com.meltevel.intellectualproperty.R.id.ivScan).performClick();
        Dialog dialog = AppHost.dialog();
        assertEquals("相机权限|去开启|\n", rows(dialog));
        TextView confirm = dialog.findViewById(R.id.tvConfirm);
        // While a row is unmet, confirm shows permission_unmet_confirm; after the grant it shows
        // the scan-specific text.
        assertEquals(main.getString(R.string.permission_unmet_confirm), confirm.getText().toString());

        WorkBenchTest.row((RecyclerView) dialog.findViewById(R.id.recyPermission), 0).findViewById(R.id.llContainer).performClick();
        // The main activity made the request, so it is the one that gets the answer.
        answer(main, true);
        assertEquals("相机权限|已开启|\n", rows(dialog));
        assertEquals(main.getString(com.meltevel.intellectualproperty.R.string.permission_qrcode_scan_confirm), confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppHost.follow() instanceof ScanActivity);

        // granted once, the scan opens straight away
        main.findViewById(com.meltevel.intellectualproperty.R.id.ivScan).performClick();
        // With the permission now held, the scanner opens with no dialog.
        assertTrue(AppHost.follow() instanceof ScanActivity);
    }

    @Test
    public void refusingTheCameraPointsToTheSettingsAndOpensNothing() {
        Activity main = User.signIn();
        main.findViewById(com.meltevel.intellectualproperty.R.id.ivScan).performClick();
        Dialog dialog = AppHost.dialog();
        WorkBenchTest.row((RecyclerView) dialog.findViewById(R.id.recyPermission), 0).findViewById(R.id.llContainer).performClick();
        answer(main, false);
        // A denial shows a toast pointing to the system settings, and the row stays at "去开启".
        assertEquals(main.getString(R.string.please_to_setting_open_permission), ShadowToast.getTextOfLatestToast());
        assertEquals("相机权限|去开启|\n", rows(dialog));
        dialog.findViewById(R.id.ivClose).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        // Drains every started intent. Each must have no component, so neither the scanner nor any
        // app screen was opened.
        for (Intent next = shadowOf(AppHost.app()).getNextStartedActivity(); next != null;
                next = shadowOf(AppHost.app()).getNextStartedActivity()) {
            assertNull("only the system's permission request", next.getComponent());
        }
    }

    @Test
    public void bluetoothAndGpsRowsFollowTheSystemSwitches() {
        LocationManager location = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is off so that its row starts unmet.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // the row's checker (one for the JVM) keeps the adapter it first met, maybe an earlier test's: it meets this one
        ReflectionHelpers.setField(PermissionModule.OpenBlueTooth.getChecker(), "adapter", null);
        User.signIn().findViewById(com.meltevel.intellectualproperty.R.id.tabMine).performClick();
        SettingsTest.tapRow(AppHost.follow().findViewById(com.meltevel.intellectualproperty.R.id.common_rv), "工具箱");
        Activity tool = AppHost.follow();
        SettingsTest.tapRow(tool.findViewById(com.meltevel.intellectualproperty.R.id.recyclerView), "信标管理");
        Dialog dialog = AppHost.dialog();
        RecyclerView list = dialog.findViewById(R.id.recyPermission);
        // There are three rows in this order: location permission, GPS and Bluetooth. The taps
        // below address them by index 2, 1 and 0.
        assertEquals("定位权限|去开启|\nGPS定位|去开启|\n蓝牙|去开启|\n", rows(dialog));

        // the Bluetooth row switches the adapter on; the system then tells the app
        WorkBenchTest.row(list, 2).findViewById(R.id.llContainer).performClick();
        // The Bluetooth row turns the adapter on directly, but the row updates only after the
        // STATE_CHANGED broadcast.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        AppHost.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        AppHost.idle();
        // The whole rendered list is the assertion message, so a failure shows every row.
        assertTrue(rows(dialog), rows(dialog).contains("蓝牙|已开启|"));

        // the GPS row opens the location settings, where the user switches GPS on
        WorkBenchTest.row(list, 1).findViewById(R.id.llContainer).performClick();
        // The GPS row does not switch GPS itself; it starts the location source settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(AppHost.app()).getNextStartedActivity().getAction());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The row refreshes on PROVIDERS_CHANGED_ACTION, which is sent after the provider is
        // enabled.
        AppHost.app().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        AppHost.idle();
        assertTrue(rows(dialog), rows(dialog).contains("GPS定位|已开启|"));

        WorkBenchTest.row(list, 0).findViewById(R.id.llContainer).performClick();
        // The tool activity hosts this dialog and made the request, so it gets the answer.
        answer(tool, true);
        assertTrue(rows(dialog).contains("定位权限|已开启|"));
        ((TextView) dialog.findViewById(R.id.tvConfirm)).performClick();
        // With all three rows met, confirm starts the activity registered for
        // /IBeacon/DeviceAdmin.
        assertEquals(WorkBenchTest.route("/IBeacon/DeviceAdmin").getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
