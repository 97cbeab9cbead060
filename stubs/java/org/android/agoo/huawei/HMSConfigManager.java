/** Stand-in for the Umeng Huawei push channel (not served): holds the HMS token a test hands it. */
package org.android.agoo.huawei;

public class HMSConfigManager {
    private static final HMSConfigManager instance = new HMSConfigManager();
    private String token;

    public static HMSConfigManager getInstance() {
        return instance;
    }

    /** Test hook: the token HMS Core gives this device. */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void cleanToken() {
        token = null;
    }
}
