/*
 * Details of one patrol beacon: name, sn, type, region, address, whether a photo is required,
 * battery level and remark. getTypeStr turns the int type into a localized label by comparing it
 * with PatrolMgTypeEm values and loading app string resources, which is why it needs a Context.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import android.content.Context;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;

import java.io.Serializable;

/**
 * 巡更点（信标）详情
 */
public class PatrolDeviceInfo implements Serializable {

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
    /**
     * Battery level as an int; it reads 0 when the data has none.
     */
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

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr(Context context) {
        // Compared against the enum's value fields, so the stored int must use those same numbers.
        // Patrol yields the guard point string and Facility the polling point string.
        if (type == PatrolMgTypeEm.Patrol.value) return context.getString(R.string.guard_point);
        if (type == PatrolMgTypeEm.Facility.value) return context.getString(R.string.polling_point);
        // Any other type, including 0 when the field was absent, gives an empty string instead of
        // null, so callers can show it directly.
        return "";
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean isPhotoNeed() {
        return photoNeed;
    }

    public void setPhotoNeed(boolean photoNeed) {
        this.photoNeed = photoNeed;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
