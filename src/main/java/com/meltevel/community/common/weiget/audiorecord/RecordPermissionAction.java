/*
 * Permission request preset for recording audio: it sets the title, message and label, passes the
 * given Action as the callback, and limits the modules to RecordAudio.
 */
package com.meltevel.community.common.weiget.audiorecord;

import com.meltevel.community.app.callback.Action;
import com.meltevel.community.common.permission.bean.PermissionModule;
import com.meltevel.community.common.permission.bean.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音权限申请，只申请麦克风模块
 */
public class RecordPermissionAction extends PermissionRequest {

    public RecordPermissionAction(Action action) {
        setTitle("录音权限");
        setMessage("录音功能需要开启以上权限");
        setLabel("录音");
        setCallback(action);

        List<PermissionModule> list = new ArrayList<>();
        list.add(PermissionModule.RecordAudio);
        setModules(list);
    }
}
