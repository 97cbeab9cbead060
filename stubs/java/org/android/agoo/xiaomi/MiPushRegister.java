/** Stand-in for the Umeng Xiaomi push channel (not served): there is no MIUI push service to register with. */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
