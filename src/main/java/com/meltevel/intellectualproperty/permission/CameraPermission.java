/*
 * Builds the camera permission request. Title, message and confirm text come from string
 * resources, the caller's Action is stored, and the module list is set last.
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
 *  描述:相机权限
*/
public class CameraPermission extends PermissionRequest {

    public CameraPermission(Action action){

        Context context = Utils.getContext();


        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_camera_info));

        setConfirmText(context.getString(R.string.permission_camera_confirm));

        setAction(action);

        // File storage is added before camera, so setModules gets storage first; this two-entry
        // list differs from the camera-only flashlight and QR scan requests.
        List<PermissionModule> list = new ArrayList<>();

        list.add(PermissionModule.FileStorage);
        list.add(PermissionModule.Camera);

        setModules(list);

    }

}
