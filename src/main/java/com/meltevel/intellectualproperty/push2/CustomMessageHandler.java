/*
 * Handles a raw custom push payload in two passes. The whole string is first handed to DoorManager
 * as an OpenDoorMessage. It is then parsed again as generic JSON so that a "cmd" field can be
 * recorded with EventTracker and mapped to a CustomMessageCmd. Only the MenuChange and MeterImage
 * commands lead to an EventBus post.
 */
package com.meltevel.intellectualproperty.push2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.common.util.EventTracker;
import com.meltevel.door.DoorManager;
import com.meltevel.door.bean.OpenDoorMessage;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.message.cmd.CustomMessageCmd;

import org.greenrobot.eventbus.EventBus;

public class CustomMessageHandler {

    public void handleCustomMessage(String message) {
        try {
            // This runs for every payload, whatever its cmd. If this parse or call throws, control
            // jumps to the catch below, so the cmd handling is skipped too.
            DoorManager.handleOpenDoorMessage(JSON.parseObject(message, OpenDoorMessage.class));

            JSONObject obj = JSON.parseObject(message);
            if (obj != null && obj.containsKey("cmd")){

                EventTracker.track(obj.getString("cmd"));

                CustomMessageCmd cmd = CustomMessageCmd.fromValue(obj.getString("cmd"));
                // A command string that fromValue maps to null stops here, after it has already
                // been tracked.
                if (cmd == null) return;
                // MenuChange triggers a REQUEST_AUTH event; MeterImage tells the meter screen its photo arrived.
                switch (cmd){
                    case MenuChange:
                        EventBus.getDefault().post(new BaseEvent(Event.REQUEST_AUTH));
                        break;
                    case MeterImage:
                        EventBus.getDefault().post(new BaseEvent(Event.DEVICE_METER_RECEIVE_IMAGE, obj.getInteger("data")));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
