/*
 * Builds the permission request used before connecting to a network, with resource-based title,
 * message and confirm text plus the caller's Action.
 */
package com.meltevel.intellectualproperty.permission;

import android.content.Context;

import com.meltevel.community.app.callback.Action;
import com.meltevel.community.common.permission.bean.PermissionModule;
import com.meltevel.community.common.permission.bean.PermissionRequest;
import com.meltevel.community.common.util.Utils;
import com.meltevel.intellectualproperty.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述:连接网络权限
*/
public class ConnectNetworkPermission extends PermissionRequest {

    public ConnectNetworkPermission(Action action){

        Context context = Utils.getContext();

        // The title uses the shared request_permission string; only the message and confirm text
        // are specific to this request.
        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_connect_network_info));

        setConfirmText(context.getString(R.string.permission_connect_network_confirm));

        setAction(action);

        // The modules are location, GPS and Bluetooth in that order; no network-specific module is
        // added, only these three.
        List<PermissionModule> list = new ArrayList<>();

        list.add(PermissionModule.GetLocation);
        list.add(PermissionModule.OpenGPS);
        list.add(PermissionModule.OpenBlueTooth);

        setModules(list);

    }


}
