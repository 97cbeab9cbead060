package com.meltevel.call.rtc2.bean;

/**
 * 来电信息
 */
public class CallInfo {

    //小区名称
    private String punitName;

    //房号/单元名称
    private String unitName;

    public CallInfo(String punitName, String unitName) {
        this.punitName = punitName;
        this.unitName = unitName;
    }

    public String getPunitName() {
        return punitName;
    }

    public String getUnitName() {
        return unitName;
    }

    @Override
    public String toString() {
        return "CallInfo{punitName='" + punitName + "', unitName='" + unitName + "'}";
    }
}
