/*
 * Sets up Umeng push on the main thread in three steps: PushHelper.init with a callback for
 * incoming messages, the notification channels, then a click handler. Custom messages reach
 * CustomMessageHandler with only their custom payload, notification messages go whole to
 * NotificationHandler, and a tapped notification's text and custom payload are wrapped in a
 * PushMessage for NotificationHandler.handlePushMessage.
 */
package com.meltevel.intellectualproperty.task;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.bean.message.PushMessage;
import com.meltevel.intellectualproperty.push.PushHelper;
import com.meltevel.intellectualproperty.push.callback.PushMessageCallback;
import com.meltevel.intellectualproperty.push2.CustomMessageHandler;
import com.meltevel.intellectualproperty.push2.NotificationHandler;
import com.meltevel.launchstarter.Task;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送：初始化、通知渠道、消息与点击处理
 */
public class InitPushTask extends Task {
    private final App app;

    public InitPushTask(App app) {
        this.app = app;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        PushHelper.init(app, UMConfigure.DEVICE_TYPE_PHONE, app.getPackageName(), new PushMessageCallback() {
            @Override
            public void onCustomMessage(Context context, UMessage message) {
                // A new handler object is made for every message, so no state is kept here between
                // messages.
                new CustomMessageHandler().handleCustomMessage(message.custom);
            }

            @Override
            public void onNotificationMessage(Context context, UMessage message) {
                new NotificationHandler().handleUMessage(context, message);
            }
        });
        PushHelper.createNotificationChannels(app);
        PushHelper.setNotificationClickHandler2(app, new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage message) {
                new NotificationHandler().handlePushMessage(context, new PushMessage(message.text, message.custom));
            }
        });
    }
}
