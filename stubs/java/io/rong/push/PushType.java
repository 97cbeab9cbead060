/** Stand-in for the RongCloud push SDK (not served): push channels. */
package io.rong.push;

public enum PushType {
    RONG,
    HUAWEI,
    XIAOMI,
    OPPO,
    VIVO
}
