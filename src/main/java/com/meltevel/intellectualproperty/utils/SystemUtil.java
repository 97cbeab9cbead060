/*
 * System helpers for signing request data, checking an app-op mode, widening a byte to an unsigned
 * int, asking the user to open system settings for location, and sleeping briefly.
 */
package com.meltevel.intellectualproperty.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.intellectualproperty.R;
import com.meltevel.community.common.util.HashUtils;

public class SystemUtil {
    public static String buildSignature(String data, String timestamp) {
        // Uses the same concatenation and hash as CommonUtil.signParams, so the two agree for
        // equal data and timestamp.
        String Signature = "&data=" + data + "&key=" + "YOUR_APP_KEY" + "&timestamp=" + timestamp
                + "&version=" + "2016-12-01" + "&secret=" + "YOUR_APP_SECRET";

        return HashUtils.hash(Signature);
    }

    public static boolean isAppOpAllowed(Context context, String op) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Binder.getCallingUid returns this app's own uid when it is not serving a binder
            // call.
            int allow = appOpsManager.checkOp(op, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_IGNORED counts as denied. MODE_ERRORED and MODE_DEFAULT are reported as
            // allowed, and so is every check on an SDK older than KITKAT.
            if (allow == AppOpsManager.MODE_IGNORED) {
                Logger.log(op + "权限被拒绝了");
                return false;
            }
        }
        return true;
    }

    public static final int toUnsigned(byte b) {
        // The byte is sign-extended to int before masking, so (byte) -1 gives 255 instead of -1.
        return b & 0xFF;
    }

    public static void showLocationPermissionDialog(AppCompatActivity activity) {
        final ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(activity,
                activity.getString(R.string.note),
                activity.getString(R.string.location_note),
                activity.getString(R.string.ok),
                activity.getString(R.string.cancel)
        );
        confirmDialog.setPositiveListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                // Opens the general Settings screen rather than a page for this app.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);
                return false;
            }
        });
        confirmDialog.setNegativeListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                return false;
            }
        });
    }

    // 短暂休眠 50 毫秒
    public static void pauseBriefly() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets callers still see that the thread was interrupted.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }
}
