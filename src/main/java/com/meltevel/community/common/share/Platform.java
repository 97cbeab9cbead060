/*
 * Channels that ShareBuilder uses as keys for its contents.
 */
package com.meltevel.community.common.share;

/**
 * 分享渠道
 */
public enum Platform {
    WeChat, ShortMessage
}
