/** Stand-in for the Umeng Huawei push channel (not served): EventBus event carrying the HMS token. */
package org.android.agoo.huawei;

public class HMSRequestTokenEvent {
    private final String hmsToken;

    public HMSRequestTokenEvent(String hmsToken) {
        this.hmsToken = hmsToken;
    }

    public String getHmsToken() {
        return hmsToken;
    }
}
