/*
 * Builds the permission request shown before searching for Bluetooth devices, filling the
 * inherited title, message, confirm text and Action from resources and the caller.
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
 *  描述:搜索蓝牙设备的权限
*/
public class BleDeviceSearchPermission extends PermissionRequest {

    public BleDeviceSearchPermission(Action action){

        Context context = Utils.getContext();

        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_ble_device_search_info));

        setConfirmText(context.getString(R.string.permission_ble_device_search_confirm));

        setAction(action);

        // Three modules in insertion order: location, then GPS, then Bluetooth, which is the same
        // set and order as OpenDoorPermission and PatrolSignPermission.
        List<PermissionModule> list = new ArrayList<>();

        list.add(PermissionModule.GetLocation);
        list.add(PermissionModule.OpenGPS);
        list.add(PermissionModule.OpenBlueTooth);

        setModules(list);

    }


}
