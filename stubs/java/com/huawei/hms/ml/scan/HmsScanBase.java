/** Stand-in for the Huawei HMS Scan Kit (not served): scan format constants. */
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
}
