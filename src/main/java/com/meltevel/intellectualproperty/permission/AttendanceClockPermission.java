/*
 * Builds a permission request for attendance clock-in. The constructor fills the inherited title,
 * explanation and confirm text from string resources, stores the caller's Action, and sets a
 * two-entry module list.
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
 *  描述:考勤打卡权限
*/
public class AttendanceClockPermission extends PermissionRequest {

    public AttendanceClockPermission(Action action){


        Context context = Utils.getContext();


        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_attendance_clock_info));

        setConfirmText(context.getString(R.string.permission_attendance_clock_confirm));

        setAction(action);

        // ArrayList keeps insertion order, so setModules receives location first and GPS second;
        // no Bluetooth entry is added here.
        List<PermissionModule> list = new ArrayList<>();

        list.add(PermissionModule.GetLocation);
        list.add(PermissionModule.OpenGPS);

        setModules(list);

    }


}
