/** Stand-in for the RongCloud push SDK (not served): there is no HMS Core to update here. */
package io.rong.push;

import android.app.Activity;

public class RongPushClient {

    public static void resolveHMSCoreUpdate(Activity activity) {
    }
}
