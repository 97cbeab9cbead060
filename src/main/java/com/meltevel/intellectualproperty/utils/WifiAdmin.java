/*
 * Scans for nearby Wi-Fi networks and keeps a filtered list with duplicates removed. The
 * constructor takes the WifiManager and a one-time snapshot of the connection info. scanWifi
 * starts a scan, waits 100 ms on the calling thread, reads whatever results the system holds at
 * that moment, and stores them for getScanResults, which returns null until a scan has produced a
 * list.
 */
package com.meltevel.intellectualproperty.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class WifiAdmin {
    private WifiManager wifiManager;
    private WifiInfo connectionInfo;
    private List<ScanResult> scanResults;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    /**
     * 扫描周围wifi信息
     */
    public void scanWifi(Context context) {
        wifiManager.startScan(); //扫描wifi
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        List<ScanResult> scanResults = wifiManager.getScanResults();
        wifiManager.getConfiguredNetworks();
        //得到扫描结果
        if (scanResults == null) {
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                Toast.makeText(context, "当前区域没有无线网络", Toast.LENGTH_SHORT).show();
            } else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                Toast.makeText(context, "wifi正在开启，请稍后扫描", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "WiFi没有开启", Toast.LENGTH_SHORT).show();
            }
        } else {
            //按 SSID 和加密方式去重
            this.scanResults = new ArrayList<>();
            for (ScanResult result : scanResults) {
                // Networks with an empty SSID and ad-hoc [IBSS] networks are dropped.
                if (result.SSID == null || result.SSID.length() == 0 || result.capabilities.contains("[IBSS]")) {
                    continue;
                }
                String resultStr = "result= " + result.SSID + " capabilities= " + result.capabilities;
                boolean found = false;
                for (ScanResult item : this.scanResults) {
                    String itemStr = "item= " + item.SSID + " capabilities=" + item.capabilities;
                    // The first entry for each SSID and capabilities pair wins: two "Office"
                    // networks with equal security give one entry, but one secured and one open
                    // give two.
                    if (item.SSID.equals(result.SSID) &&
                            item.capabilities.equals(result.capabilities)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    this.scanResults.add(result);
                }
            }
        }
    }
}
