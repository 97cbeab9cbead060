/** Stand-in for the Umeng OPPO push channel (not served): there is no OPPO push service to register with. */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
