/*
 * Outcomes of a permission request: granted, rejected this time, or denied for good, each given
 * with the permission names.
 */
package com.meltevel.community.app.permission.callback;

import java.util.List;

public interface PermissionCallback {

    void onGranted(List<String> grantedList);

    void onRejected(List<String> rejectedList);

    void onForeverDenied(List<String> foreverList);

}
