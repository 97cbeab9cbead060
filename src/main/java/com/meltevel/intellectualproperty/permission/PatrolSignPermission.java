/*
 * Builds the permission request for patrol sign-in, setting title, message and confirm text from
 * string resources and storing the caller's Action.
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
 *  描述:巡更考勤权限
*/
public class PatrolSignPermission extends PermissionRequest {

    public PatrolSignPermission(Action action) {

        Context context = Utils.getContext();

        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_patrol_sign_info));

        setConfirmText(context.getString(R.string.permission_patrol_sign_confirm));

        // setAction runs before setModules, but this constructor invokes neither the Action nor
        // any request itself.
        setAction(action);

        // Three modules in order: location, GPS, Bluetooth. Attendance clock-in, by contrast,
        // lists only location and GPS.
        List<PermissionModule> list = new ArrayList<>();

        list.add(PermissionModule.GetLocation);
        list.add(PermissionModule.OpenGPS);
        list.add(PermissionModule.OpenBlueTooth);

        setModules(list);

    }

}
