package com.meltevel.intellectualproperty.push.callback;

import android.content.Context;

import com.umeng.message.entity.UMessage;

//消息回调
public interface PushMessageCallback {
    //透传消息
    void onCustomMessage(Context context, UMessage message);
    //通知栏消息
    void onNotificationMessage(Context context, UMessage message);
}
