/*
 * Builds the voice recording permission request, with title, message and confirm text from string
 * resources, the caller's Action, and a module list containing only RecordAudio.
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
 *  描述:语音录制权限
*/
public class VoiceRecordPermission extends PermissionRequest {

    public VoiceRecordPermission(Action action) {

        Context context = Utils.getContext();

        setTitle(context.getString(R.string.request_permission));

        setMessage(context.getString(R.string.permission_voice_record_info));

        setConfirmText(context.getString(R.string.permission_voice_record_confirm));

        setAction(action);

        // RecordAudio is the single module; none of the location, storage or camera entries used
        // by the other requests here is added.
        List<PermissionModule> list = new ArrayList<>();

        list.add(PermissionModule.RecordAudio);

        setModules(list);
    }



}
