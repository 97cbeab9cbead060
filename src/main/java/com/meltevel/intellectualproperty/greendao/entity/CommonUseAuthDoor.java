package com.meltevel.intellectualproperty.greendao.entity;

import com.meltevel.intellectualproperty.bean.door.AuthDoor;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 常用授权门禁 (COMMON_USE_AUTH_DOOR), keyed by punitId, pmuid and sn.
 */
@Entity
public class CommonUseAuthDoor {
    @Id(autoincrement = true)
    private Long id;
    private String sn;
    private String dname;
    private String dcName;
    private int pmuid;
    private int punitId;

    @Generated(hash = 2084502828)
    public CommonUseAuthDoor(Long id, String sn, String dname, String dcName, int pmuid, int punitId) {
        this.id = id;
        this.sn = sn;
        this.dname = dname;
        this.dcName = dcName;
        this.pmuid = pmuid;
        this.punitId = punitId;
    }

    @Generated(hash = 419287373)
    public CommonUseAuthDoor() {
    }

    /**
     * Equal to an AuthDoor or a CommonUseAuthDoor with the same sn, so that a list of AuthDoor can
     * be asked whether it contains this door.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        String otherSn;
        if (o instanceof AuthDoor) {
            otherSn = ((AuthDoor) o).getSn();
        } else if (o instanceof CommonUseAuthDoor) {
            otherSn = ((CommonUseAuthDoor) o).getSn();
        } else {
            return false;
        }
        return sn == null ? otherSn == null : sn.equals(otherSn);
    }

    @Override
    public int hashCode() {
        return sn == null ? 0 : sn.hashCode();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDname() {
        return this.dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDcName() {
        return this.dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    public int getPmuid() {
        return this.pmuid;
    }

    public void setPmuid(int pmuid) {
        this.pmuid = pmuid;
    }

    public int getPunitId() {
        return this.punitId;
    }

    public void setPunitId(int punitId) {
        this.punitId = punitId;
    }
}
