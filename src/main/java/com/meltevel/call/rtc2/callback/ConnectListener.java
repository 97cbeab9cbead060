/*
 * Reports a connection outcome: success with a user id, a bad token, or an error code.
 */
package com.meltevel.call.rtc2.callback;

import io.rong.imlib.RongIMClient;

/**
 * 连接融云结果回调
 */
public interface ConnectListener {

    void onSuccess(String userId);

    void onTokenIncorrect();

    void onConnectError(RongIMClient.ConnectionErrorCode errorCode);
}
