/*
 * Builds a permission request whose text comes from the permission_block string resources and
 * whose module list asks for location, GPS and Bluetooth.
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

public class BlockPermission extends PermissionRequest {

/**
 * Setters run in a fixed pattern: the shared title resource, the block-specific message and
 * confirm text, then the caller's Action, then the modules.
 */
public BlockPermission(Action action){

    Context context = Utils.getContext();

    setTitle(context.getString(R.string.request_permission));

    setMessage(context.getString(R.string.permission_block_info));

    setConfirmText(context.getString(R.string.permission_block_confirm));

    setAction(action);

    List<PermissionModule> list = new ArrayList<>();

    list.add(PermissionModule.GetLocation);
    list.add(PermissionModule.OpenGPS);
    list.add(PermissionModule.OpenBlueTooth);

    setModules(list);
}

}
