/*
 * Builds the flashlight permission request from string resources and the caller's Action, with a
 * module list holding only Camera.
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
 *  描述:闪光灯权限
*/
public class FlashlightPermission extends PermissionRequest {

    public FlashlightPermission(Action action) {

        Context context = Utils.getContext();

        // The shared request_permission title is reused, and the flashlight-specific strings
        // supply the message and confirm button.
        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_flashlight_info));

        setConfirmText(context.getString(R.string.permission_flashlight_confirm));

        setAction(action);

        // Camera is the sole module, matching QrcodeScanPermission, so flashlight access is
        // requested through that single Camera entry.
        List<PermissionModule> list = new ArrayList<>();

        list.add(PermissionModule.Camera);

        setModules(list);
    }

}
