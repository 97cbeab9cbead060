/** Stand-in for the Mob share SDK (not served): keeps the app key and the privacy consent; sharing itself goes through the system share sheet. */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static String appKey;
    private static boolean policyGranted;

    public static void init(Context context, String key, String secret) {
        appKey = key;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
