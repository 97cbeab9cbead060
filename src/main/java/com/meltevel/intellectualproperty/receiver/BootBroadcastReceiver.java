/*
 * Writes a log line each time this receiver gets a broadcast, whatever its action.
 */
package com.meltevel.intellectualproperty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltevel.intellectualproperty.utils.Logger;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("BootBroadcastReceiver ++++++++++++++++++++++++++++");
        "Android.intent.action.BOOT_COMPLETED".equals(intent.getAction());
    }
}
