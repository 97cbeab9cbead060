package com.meltevel.intellectualproperty.greendao.entity;

import com.meltevel.intellectualproperty.bean.GuardMac;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 门禁通道 (GUARD_BEAN), the door channels of the current unit. deviceName and mun are not stored:
 * the table has no columns for them.
 */
@Entity
public class GuardBean {
    @Id(autoincrement = true)
    private Long id;
    private String dcName;
    private String sn;
    private String yzxUserId;
    private String dtype;
    private String dcn;
    private String dname;
    private String buName;
    private Integer hobotType;
    private String deviceId;
    @Transient
    private String deviceName;
    @Transient
    private String mun;

    @Generated(hash = 556208030)
    public GuardBean(Long id, String dcName, String sn, String yzxUserId, String dtype, String dcn, String dname,
            String buName, Integer hobotType, String deviceId) {
        this.id = id;
        this.dcName = dcName;
        this.sn = sn;
        this.yzxUserId = yzxUserId;
        this.dtype = dtype;
        this.dcn = dcn;
        this.dname = dname;
        this.buName = buName;
        this.hobotType = hobotType;
        this.deviceId = deviceId;
    }

    @Generated(hash = 1480261255)
    public GuardBean() {
    }

    /**
     * Converts stored rows back to GuardMac objects, in list order.
     */
    public static List<GuardMac> formatGuardMacList(List<GuardBean> list) {
        List<GuardMac> macs = new ArrayList<>();
        if (list == null) return macs;
        for (GuardBean bean : list) {
            GuardMac mac = new GuardMac();
            mac.setDcName(bean.getDcName());
            mac.setSn(bean.getSn());
            mac.setYzxUserId(bean.getYzxUserId());
            mac.setDtype(bean.getDtype());
            mac.setDcn(bean.getDcn());
            mac.setDname(bean.getDname());
            mac.setBuName(bean.getBuName());
            mac.setHobotType(bean.getHobotType());
            mac.setDeviceId(bean.getDeviceId());
            mac.setDeviceName(bean.getDeviceName());
            mac.setMun(bean.getMun());
            macs.add(mac);
        }
        return macs;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMun() {
        return this.mun;
    }

    public void setMun(String mun) {
        this.mun = mun;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDcName() {
        return this.dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getYzxUserId() {
        return this.yzxUserId;
    }

    public void setYzxUserId(String yzxUserId) {
        this.yzxUserId = yzxUserId;
    }

    public String getDtype() {
        return this.dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getDcn() {
        return this.dcn;
    }

    public void setDcn(String dcn) {
        this.dcn = dcn;
    }

    public String getDname() {
        return this.dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getBuName() {
        return this.buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public Integer getHobotType() {
        return this.hobotType;
    }

    public void setHobotType(Integer hobotType) {
        this.hobotType = hobotType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
