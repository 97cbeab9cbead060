/*
 * Builds the QR code scanning permission request from string resources and the caller's Action,
 * with Camera as its only module.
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
 *  描述:二维码扫描权限
*/
public class QrcodeScanPermission extends PermissionRequest {

    public QrcodeScanPermission(Action action) {

        Context context = Utils.getContext();

        // The title reuses the shared request_permission string; the message and confirm text are
        // specific to QR scanning.
        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_qrcode_scan_info));

        setConfirmText(context.getString(R.string.permission_qrcode_scan_confirm));

        setAction(action);

        // A one-entry list: only Camera is added, with no file storage, unlike CameraPermission.
        List<PermissionModule> list = new ArrayList<>();

        list.add(PermissionModule.Camera);

        setModules(list);
    }

}
