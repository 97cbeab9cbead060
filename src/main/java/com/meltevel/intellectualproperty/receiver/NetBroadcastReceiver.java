/*
 * Turns connectivity broadcasts into EventBus events. NET_CHANGE is posted only when a network is
 * available, while NET_STATUS is posted on every connectivity change.
 */
package com.meltevel.intellectualproperty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meltevel.community.common.util.Utils;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // An intent with a null action throws here; the exception is caught and printed below.
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Availability is checked with the app-wide context from Utils, not the context
                // passed to onReceive.
                boolean isNetworkEvent=NetworkUtils.isNetworkAvailable(Utils.getContext());
                if(isNetworkEvent){
                    EventBus.getDefault().post(new BaseEvent(Event.NET_CHANGE));//网络状态改变
                    Logger.log("网络状态发生改变 --------------------> NET_CHANGE ");
                }
                // NET_STATUS is posted whether or not a network is available, so its subscribers
                // must check the connection state themselves.
                EventBus.getDefault().post(new BaseEvent(Event.NET_STATUS));//网络状态改变监听
                Logger.log("网络状态发生改变 ------------------d--> NET_STATUS ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
