/** Stand-in for the Huawei HMS Scan Kit (not served): scan result callback. */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
