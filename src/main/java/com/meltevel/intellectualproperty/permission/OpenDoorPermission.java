/*
 * Builds the permission request shown before opening a door, filling title, message and confirm
 * text from resources and storing the caller's Action.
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
 *  描述:开门权限
*/
public class OpenDoorPermission extends PermissionRequest {

    public OpenDoorPermission(Action action) {

        Context context = Utils.getContext();

        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_open_door_info));

        setConfirmText(context.getString(R.string.permission_open_door_confirm));

        // The Action is passed through unchanged; this constructor never invokes it.
        setAction(action);

        // Location, GPS and Bluetooth are added in that order, the same list that
        // BleDeviceSearchPermission builds.
        List<PermissionModule> list = new ArrayList<>();

        list.add(PermissionModule.GetLocation);
        list.add(PermissionModule.OpenGPS);
        list.add(PermissionModule.OpenBlueTooth);

        setModules(list);
    }


}
