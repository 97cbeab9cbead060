/*
 * Permission request for the camera that its constructor fills in completely: title, message and
 * label texts, a list holding only the camera module, and the action given to setCallback. It is
 * passed to PermissionDialog.show.
 */
package com.meltevel.community.common.weiget.form;

import com.meltevel.community.app.callback.Action;
import com.meltevel.community.common.permission.bean.PermissionModule;
import com.meltevel.community.common.permission.bean.PermissionRequest;
import com.meltevel.community.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CameraPermission extends PermissionRequest {

    public CameraPermission(Action action) {
        Utils.init();
        setTitle("拍照权限");
        setMessage("拍照功能需要开启以上权限");
        setLabel("拍照");
        setCallback(action);

        List<PermissionModule> list = new ArrayList<>();
        list.add(PermissionModule.Camera);
        setModules(list);
    }
}
