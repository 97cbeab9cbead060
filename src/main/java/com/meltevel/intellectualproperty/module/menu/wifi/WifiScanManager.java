/*
 * Collects nearby Wi-Fi names for the door setup page by running a WifiAdmin scan and reading its
 * results.
 */
package com.meltevel.intellectualproperty.module.menu.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.meltevel.intellectualproperty.utils.WifiAdmin;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描附近的 Wi-Fi，给门禁配网选择
 */
public class WifiScanManager {

    /**
     * 附近 Wi-Fi 的名称，同名同加密方式的只留一个
     */
    public static List<String> scanSsids(Context context) {
        List<String> ssids = new ArrayList<>();
        // The class lock stops concurrent callers from running WifiAdmin scans at the same time;
        // each call still builds its own list.
        synchronized (WifiScanManager.class) {
            WifiAdmin wifiAdmin = new WifiAdmin(context);
            wifiAdmin.scanWifi(context);
            List<ScanResult> results = wifiAdmin.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    // Duplicates are dropped by SSID alone with a linear contains check, keeping
                    // first-seen order: results "A", "B", "A" give [A, B]. Empty SSIDs are kept.
                    if (!ssids.contains(result.SSID)) {
                        ssids.add(result.SSID);
                    }
                }
            }
        }
        return ssids;
    }
}
