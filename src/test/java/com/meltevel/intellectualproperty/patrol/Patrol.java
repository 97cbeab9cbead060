package com.meltevel.intellectualproperty.patrol;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.RemoteView;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.User;
import com.minew.beacon.MinewBeaconManager;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps the patrol tests share: the patrol home, the phone's switches, finding and tapping what is shown. */
final class Patrol {
    private Patrol() {
    }

    /** Signs in and opens the patrol home from the workbench's route, with location, GPS and Bluetooth on. */
    static Activity home() {
        User.signIn();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        LocationManager location = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MinewBeaconManager.setBeaconsInRange(new ArrayList<>());
        ARouter.getInstance().build("/Patrol/Main").navigation();
        return open();
    }

    /** The screen the app opens next, once it has opened it (the server's reply may take a while). */
    static Activity open() {
        Activity next = AppHost.follow();
        for (int wait = 0; next == null && wait < 5; wait++) {
            next = AppHost.follow();
        }
        return next;
    }

    /** Taps the home's menu entry of this title and returns the screen it opens. */
    static Activity menu(Activity home, String title) {
        click(home.findViewById(R.id.recycler_view), title);
        return open();
    }

    /** Taps the right part of a screen's title bar. */
    static Activity right(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        return open();
    }

    /** The visible texts under a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the visible view showing this text (or its nearest clickable parent). */
    static void click(View root, String text) {
        View view = find(root, text);
        for (int wait = 0; view == null && wait < 5; wait++) {
            AppHost.idle();
            view = find(root, text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> options = (AdapterView<?>) view.getParent();
                int position = options.getPositionForView(view);
                options.performItemClick(view, position, options.getItemIdAtPosition(position));
                AppHost.idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows a list holds. */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row of a list that holds this text, scrolled into view. */
    static View row(View list, String text) {
        RecyclerView rows = (RecyclerView) list;
        rows.scrollToPosition(0);
        AppHost.idle();
        while (true) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (find(rows.getChildAt(i), text) != null) {
                    return rows.getChildAt(i);
                }
            }
            if (!rows.canScrollVertically(1)) {
                throw new AssertionError("no row \"" + text + "\" in " + texts(list));
            }
            rows.scrollBy(0, rows.getHeight() / 2);
            AppHost.idle();
        }
    }

    /** Types into a dialog's input and taps its button. */
    static void input(Dialog dialog, String text, String button) {
        View root = dialog.getWindow().getDecorView();
        ((EditText) edit(root)).setText(text);
        click(root, button);
    }

    private static View edit(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = edit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest dialog, once it shows this text (the server's reply may take a while). */
    static Dialog dialog(String text) {
        for (int wait = 0; wait < 5 && find(AppHost.dialog().getWindow().getDecorView(), text) == null; wait++) {
            AppHost.idle();
        }
        return AppHost.dialog();
    }

    /** Whether the latest dialog shows all these texts. */
    static boolean dialogShows(String... texts) {
        return texts(dialog(texts[0]).getWindow().getDecorView()).containsAll(Arrays.asList(texts));
    }

    /** Taps a text in the latest dialog. */
    static void answer(String button) {
        click(dialog(button).getWindow().getDecorView(), button);
    }

    /** The rows a BRVAH list holds. */
    static List<?> data(View list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /** Scrolls a list to its end, as a user does to see more. */
    static void scrollToEnd(View list) {
        ((RecyclerView) list).scrollBy(0, 100000);
        AppHost.idle();
    }

    /** Turns the phone's network off or on. */
    static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Taps a camera button and takes a photo with the phone's camera app; back on the screen that asked. */
    static void takePhoto(View cameraButton) {
        cameraButton.performClick();
        Activity camera = open();
        Intent capture = shadowOf(AppHost.app()).getNextStartedActivity();
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(new File(camera.getCacheDir(), "camera"), uri.getLastPathSegment()))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        AppHost.follow();
    }

    /** Shows the scanner a QR code of this text; returns the screen the scan opens. */
    static Activity scan(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            int[] pixels = new int[240 * 240];
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    pixels[y * 240 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap image = Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
            if (!RemoteView.scanImage(image)) {
                throw new AssertionError("the scanner read nothing");
            }
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        return open();
    }
}
