package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 物业单位 (PUNIT), one row per unit of the login reply's punitList.
 */
@Entity
public class Punit {
    @Id(autoincrement = true)
    private Long id;
    private String punitId;
    private String unitName;
    private String addr;
    @Generated(hash = 1672848548)
    public Punit(Long id, String punitId, String unitName, String addr) {
        this.id = id;
        this.punitId = punitId;
        this.unitName = unitName;
        this.addr = addr;
    }
    @Generated(hash = 562144361)
    public Punit() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getPunitId() {
        return this.punitId;
    }
    public void setPunitId(String punitId) {
        this.punitId = punitId;
    }
    public String getUnitName() {
        return this.unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
    public String getAddr() {
        return this.addr;
    }
    public void setAddr(String addr) {
        this.addr = addr;
    }
}
