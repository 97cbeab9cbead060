/** Stand-in for the Mob share SDK (not served): init and the privacy consent are taken; sharing itself goes through the system share sheet. */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String key, String secret) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
