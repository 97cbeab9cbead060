/*
 * Checks and requests a fixed set of runtime permissions through PermissionUtils, and turns its
 * grant and denial results into PermissionCallback calls.
 */
package com.meltevel.community.app.permission.checker;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meltevel.community.app.permission.callback.PermissionCallback;
import com.meltevel.community.common.util.PermissionUtils;

import java.util.List;

public class RuntimePermissionChecker extends PermissionChecker {

    /**
     * Stored as given rather than copied, and used for both the check and the request.
     */
    private String[] permissions;

    public RuntimePermissionChecker(String[] permissions) {
        this.permissions = permissions;
    }

    @Override
    public boolean isEnabled(Context context) {
        return PermissionUtils.hasPermissions(this.permissions);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void enable(Context context, PermissionCallback callback) {
        PermissionUtils permissionUtils = PermissionUtils.with(permissions);
        // The callback is attached before request so every result of this request reaches it.
        permissionUtils.setCallback(new PermissionUtils.Callback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                callback.onGranted(permissionsGranted);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Any permanent denial wins. With CAMERA denied forever and RECORD_AUDIO only
                // denied, just onForeverDenied([CAMERA]) is called, and the plain denial list is
                // not reported.
                if (null != permissionsDeniedForever && permissionsDeniedForever.size() > 0) {
                    callback.onForeverDenied(permissionsDeniedForever);
                } else {
                    callback.onRejected(permissionsDenied);
                }
            }
        });
        permissionUtils.request();
    }
}
