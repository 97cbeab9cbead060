/*
 * Runtime permission request written as a fluent call: with() stores the permissions,
 * setCallback() stores the listener and request() runs the check. If every permission is already
 * granted, onGranted is called at once and no dialog appears. Otherwise the request is started on
 * the activity that Utils tracks as top, and the result for each permission is sorted into
 * granted, denied and denied-forever lists. When no FragmentActivity is on top, every permission
 * is reported as denied.
 */
package com.meltevel.community.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.meltevel.community.common.result.ActivityResultHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请（在当前最上层的 FragmentActivity 上发起）
 */
public class PermissionUtils {

    public interface Callback {
        void onGranted(List<String> permissionsGranted);

        /**
         * permissionsDeniedForever is always a subset of permissionsDenied, because an entry is
         * only added to it after being added to denied.
         */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    private final String[] permissions;
    private Callback callback;

    private PermissionUtils(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils with(String[] permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * Returns true only when every entry is granted, so an empty array returns true.
     */
    public static boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public PermissionUtils setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (hasPermissions(permissions)) {
            if (callback != null)
                callback.onGranted(new ArrayList<>(Arrays.asList(permissions)));
            return;
        }
        final Activity activity = Utils.getTopActivity();
        // When there is no tracked activity, or it is not a FragmentActivity, the request cannot
        // be hosted, so all permissions go to denied and none go to denied-forever.
        if (!(activity instanceof FragmentActivity)) {
            if (callback != null)
                callback.onDenied(new ArrayList<>(), new ArrayList<>(Arrays.asList(permissions)));
            return;
        }
        ActivityResultHelper.requestPermissions((FragmentActivity) activity, permissions, (requested, results) -> {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < requested.length; i++) {
                // A permission with no matching result entry, as happens when results is shorter
                // than requested, counts as denied.
                if (results.length > i && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(requested[i]);
                } else {
                    denied.add(requested[i]);
                    // 拒绝且不再提示
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, requested[i]))
                        deniedForever.add(requested[i]);
                }
            }
            // callback is read when the result arrives, so the listener set most recently before
            // that moment is the one that gets called.
            if (callback == null)
                return;
            // onGranted fires only when nothing was denied; a single denial sends both lists to
            // onDenied, and the granted entries are then not reported.
            if (denied.isEmpty())
                callback.onGranted(granted);
            else
                callback.onDenied(deniedForever, denied);
        });
    }
}
