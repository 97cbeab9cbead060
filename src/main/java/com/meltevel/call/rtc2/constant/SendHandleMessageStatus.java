package com.meltevel.call.rtc2.constant;

/**
 * 本机对来电的处理
 */
public enum SendHandleMessageStatus {
    //挂断
    HangUp,
    //拒接
    Reject
}
