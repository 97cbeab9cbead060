/*
 * Describes one surveillance camera and how to play it. mode names the platform. webUrl serves
 * cameras played in a web page, while appKey, accessToken and userName, together with deviceSerial
 * and channelNo, address a camera on the cloud video service. Serializable, so a camera can be
 * written whole into an Intent or Bundle.
 */
package com.meltevel.intellectualproperty.bean.monitoring;

import java.io.Serializable;

/**
 * 监控摄像机
 */
public class MonitoringCamera implements Serializable {
    /**
     * Server id of the camera; it reads 0 when the data carries none.
     */
    private int id;
    //摄像机名称
    private String name;
    //设备序列号
    private String deviceSerial;
    //通道号
    private int channelNo;
    //平台类型，见 VsModeTypeEnum
    private String mode;
    //网页播放地址（非萤石云摄像机）
    private String webUrl;
    //萤石云 appKey
    private String appKey;
    //萤石云访问令牌
    private String accessToken;
    //萤石云账号
    private String userName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * Paired with deviceSerial to address the stream; as an int it reads 0 when absent.
     */
    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    /**
     * The platform type as text, to be compared with VsModeTypeEnum values; it decides whether
     * webUrl or the cloud fields apply.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
