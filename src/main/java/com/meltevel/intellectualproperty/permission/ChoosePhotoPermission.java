/*
 * Builds the permission request for choosing a photo, setting title, message and confirm text from
 * resources and storing the caller's Action.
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
 *  描述:选择照片权限
*/
public class ChoosePhotoPermission extends PermissionRequest {

    public ChoosePhotoPermission(Action action){

        // Text comes from the context returned by Utils.getContext(); the constructor takes no
        // Context of its own.
        Context context = Utils.getContext();


        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_choose_photo_info));

        setConfirmText(context.getString(R.string.permission_choose_photo_confirm));

        setAction(action);

        // Only file storage is listed, while CameraPermission adds the same storage module plus
        // Camera.
        List<PermissionModule> list = new ArrayList<>();
        list.add(PermissionModule.FileStorage);

        setModules(list);

    }


}
