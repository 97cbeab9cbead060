/*
 * Receives the current unit's door list on success, or a failure message;
 * OpenDoorHelper.ErrorEvent implements it.
 */
package com.meltevel.door.callback;

import com.meltevel.intellectualproperty.bean.GuardMac;

import java.util.List;

/**
 * 当前单元门禁机的请求结果
 */
public interface DoorChannelCallback {
    void onSuccess(List<GuardMac> guardMacs);

    void onFailure(String message);
}
