/*
 * Handles a forced-logout broadcast by sending the user to the login screen, together with the
 * message carried in the intent.
 */
package com.meltevel.intellectualproperty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltevel.intellectualproperty.LoginNavigator;
import com.meltevel.intellectualproperty.utils.Logger;

public class ForceOfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("服务器强制下线通知,或账户在别处登录 -------------------> ");
        // getStringExtra returns null when the "data" extra is absent, and that null is passed on
        // unchanged.
        String message = intent.getStringExtra("data");
        LoginNavigator.navigateToLoginWithMessage(context, message, false);
    }
}
