/*
 * Holds the caller's two names and camera list, built by RtcManager from a call message; the
 * values are set only in the constructor.
 */
package com.meltevel.call.rtc2.bean;

import com.meltevel.call.bean.CallExtraInfo;

/**
 * 来电信息
 */
public class CallInfo {

    //小区名称
    private String punitName;

    //房号/单元名称
    private String unitName;

    //可切换的摄像机
    private CallExtraInfo extraInfo;

    public CallInfo(String punitName, String unitName, CallExtraInfo extraInfo) {
        this.punitName = punitName;
        this.unitName = unitName;
        this.extraInfo = extraInfo;
    }

    public String getPunitName() {
        return punitName;
    }

    public String getUnitName() {
        return unitName;
    }

    public CallExtraInfo getExtraInfo() {
        return extraInfo;
    }

    @Override
    public String toString() {
        // extraInfo is left out, so logs show only the names.
        return "CallInfo{punitName='" + punitName + "', unitName='" + unitName + "'}";
    }
}
