/** Stand-in for the Huawei HMS Scan Kit (not served): told when the flashlight button should show (dim light). */
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
