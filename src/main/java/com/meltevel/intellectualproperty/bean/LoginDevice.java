/*
 * Plain bean for one device in the account's login history; nothing here orders or checks the
 * entries.
 */
package com.meltevel.intellectualproperty.bean;

/**
 * 登录过本账号的设备；loginTime 为最近登录时间（秒）
 */
public class LoginDevice {
    private String sn;
    private String deviceName;
    /**
     * Seconds; multiply by 1000 before formatting as a java.util.Date.
     */
    private long loginTime;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
