/** Stand-in for the Umeng Huawei push channel (not served): there is no HMS Core to give this device a token. */
package org.android.agoo.huawei;

public class HMSConfigManager {
    private static final HMSConfigManager instance = new HMSConfigManager();

    public static HMSConfigManager getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }

    public void cleanToken() {
    }
}
