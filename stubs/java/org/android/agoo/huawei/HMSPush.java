/** Stand-in for the Umeng Huawei push channel (not served): posts the token HMSConfigManager holds. */
package org.android.agoo.huawei;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

public class HMSPush {

    public static void requestToken(Activity activity) {
        String token = HMSConfigManager.getInstance().getToken();
        if (token != null) {
            EventBus.getDefault().post(new HMSRequestTokenEvent(token));
        }
    }
}
