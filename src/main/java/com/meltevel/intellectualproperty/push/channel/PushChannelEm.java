/*
 * Defines the five push notification channels. Each channel carries two ids, a title, a
 * description, a raw sound resource, an importance and a numeric code. PushHelper uses the code to
 * map an incoming message's builder_id to a channel, and uses getChannelIdForDevice both when it
 * creates channels and when it builds notifications.
 */
package com.meltevel.intellectualproperty.push.channel;

import android.app.NotificationManager;

import com.meltevel.community.common.util.AppInfoUtils;
import com.meltevel.community.common.util.DeviceUtils;
import com.meltevel.intellectualproperty.push.R;

public enum PushChannelEm {

    /**
     * The last argument is the code that fromCode compares against a message's builder_id.
     */
    WorkOrder("work_order", "high_custom_1", "报修工单", "收到报修工单待处理信息提醒", R.raw.work_order, NotificationManager.IMPORTANCE_HIGH, 1),
    PatrolTask("patrol_task", "high_custom_2", "巡航任务", "收到巡航任务待处理信息提醒", R.raw.patrol_task, NotificationManager.IMPORTANCE_HIGH, 2),
    WarningMessage("warning_message", "high_custom_3", "告警信息", "收到告警信息提醒", R.raw.warning_message, NotificationManager.IMPORTANCE_HIGH, 3),
    ReleasePass("release_pass", "high_custom_4", "物品放行", "收到物品放行待审核信息提醒", R.raw.release_pass, NotificationManager.IMPORTANCE_HIGH, 4),
    HouseMemberCheck("house_member", "high_custom_5", "住户审核", "收到住户待审核信息提醒", R.raw.house_member, NotificationManager.IMPORTANCE_HIGH, 5);

    private String channelKey;
    private String customChannelId;
    private String title, description;
    private String soundUri;
    private int importance, code;

    PushChannelEm(String channelKey, String customChannelId,String title, String description, int soundResId, int importance, int code) {
        this.channelKey = channelKey;
        this.customChannelId = customChannelId;
        this.title = title;
        this.description = description;
        this.importance = importance;
        this.code = code;
        this.soundUri = "android.resource://" + AppInfoUtils.getPackageName() + "/" + soundResId;
    }

    /**
     * Scans every constant for a matching code and returns null when none matches, for example for
     * code 0.
     */
    public static PushChannelEm fromCode(int code) {
        if(code <= 0 && code > 99) return null;
        for(PushChannelEm channel : values()) {
            if(channel.getCode() == code) {
                return channel;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImportance() {
        return importance;
    }

    /**
     * OEM ROMs get the "high_custom_N" id and all other devices get the channel key. Because of
     * this, both channel creation and notification building must go through this method.
     */
    public String getChannelIdForDevice() {
        if(DeviceUtils.isOemRom()) {
            return getCustomChannelId();
        }
        return getChannelKey();
    }

    public String getSoundUri() {
        return soundUri;
    }

    public String getCustomChannelId() {
        return customChannelId;
    }
}
