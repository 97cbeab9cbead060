package com.meltevel.call.rtc2.callback;

import com.meltevel.call.rtc2.bean.CallInfo;

/**
 * 通话状态回调
 */
public interface CallStateListener {

    void onCallUpdated(CallInfo callInfo);

    /**
     * 通话被处理（挂断、拒接）
     *
     * @param status 处理状态，SendHandleMessageStatus 的名称
     * @param self   是否由本机处理
     */
    void onCallHandled(CallInfo callInfo, String status, boolean self);

    /**
     * 来电
     *
     * @param userId 呼叫方
     */
    void onCallReceived(CallInfo callInfo, String userId);

    /**
     * 账号在其他设备登录，被踢下线
     */
    void onKickedOffline();
}
