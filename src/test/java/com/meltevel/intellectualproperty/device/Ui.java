package com.meltevel.intellectualproperty.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;

/** What the device and door tests do on a screen: open a route, tap a list row, read what is shown. */
public final class Ui {
    private Ui() {
    }

    /** Opens the route as its caller does and returns the screen that shows. */
    public static Activity open(Postcard postcard) {
        postcard.navigation();
        return AppHost.follow();
    }

    public static Activity open(String path) {
        return open(ARouter.getInstance().build(path));
    }

    /** Location access granted, GPS and Bluetooth on: what the Bluetooth screens' permission checks need. */
    public static void bluetoothOn() {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Taps a row of the list (childId 0: the row itself, else the view in it) and lets replies arrive. */
    public static void tap(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        AppHost.idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        AppHost.idle();
    }

    /** Taps the OK button of the latest confirm dialog. */
    public static void confirm() {
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle();
    }

    /** Picks an option of the latest list dialog. */
    public static void pick(int position) {
        ListView options = AppHost.dialog().findViewById(R.id.dialog_list);
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        AppHost.idle();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppHost.idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The visible texts of a view (a screen, a dialog, a row), joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    public static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
