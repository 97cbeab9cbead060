/*
 * A patrol point or facility as a list entry, with the same fields as the detail bean. Only id and
 * name have setters; the other fields have getters only and must be filled from outside this
 * class.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import java.io.Serializable;

/**
 * 巡更点或设施
 */
public class PatrolMgFacility implements Serializable {

    private int id;
    private String name;
    private String sn;
    /**
     * 与 PatrolMgTypeEm 的 value 对应：1 巡更点，2 设施
     */
    private int type;
    private String regionName;
    private String addr;
    private boolean photoNeed;
    private int electricity;
    private String remark;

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

    public String getSn() {
        return sn;
    }

    /**
     * The raw int type. There is no label helper here, so mapping it to a PatrolMgTypeEm value is
     * up to the caller.
     */
    public int getType() {
        return type;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getAddr() {
        return addr;
    }

    public boolean isPhotoNeed() {
        return photoNeed;
    }

    public int getElectricity() {
        return electricity;
    }

    public String getRemark() {
        return remark;
    }
}
