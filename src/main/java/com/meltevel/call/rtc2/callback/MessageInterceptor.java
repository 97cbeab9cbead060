/*
 * Sees each received message before RtcManager's call handling.
 */
package com.meltevel.call.rtc2.callback;

import io.rong.imlib.model.Message;

/**
 * 消息拦截，返回 true 表示已处理，不再按通话消息处理
 */
public interface MessageInterceptor {

    boolean intercept(Message message, int left);
}
