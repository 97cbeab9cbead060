package com.meltevel.intellectualproperty.greendao.entity;

import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 巡更点 (PATROL_POINT), the points downloaded for offline patrol. createTime is in seconds.
 */
@Entity(nameInDb = "PATROL_POINT")
public class PatrolPointDB {
    @Id
    private Long id;
    private String name;
    @NotNull
    private String sn;
    private int punitId;
    private int pmuid;
    private long createTime;
    private int type;

    @Generated(hash = 2016850578)
    public PatrolPointDB(Long id, String name, @NotNull String sn, int punitId, int pmuid, long createTime, int type) {
        this.id = id;
        this.name = name;
        this.sn = sn;
        this.punitId = punitId;
        this.pmuid = pmuid;
        this.createTime = createTime;
        this.type = type;
    }

    @Generated(hash = 366095728)
    public PatrolPointDB() {
    }

    /**
     * Stored points as PatrolDevice objects (name, sn, type), keyed the same way as
     * PatrolDevice.format keys the downloaded list.
     */
    public static Map<String, PatrolDevice> format(List<PatrolPointDB> list) {
        List<PatrolDevice> devices = new ArrayList<>();
        if (list != null) {
            for (PatrolPointDB db : list) {
                PatrolDevice device = new PatrolDevice();
                device.setName(db.getName());
                device.setSn(db.getSn());
                device.setType(db.getType());
                devices.add(device);
            }
        }
        return PatrolDevice.format(devices);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getPunitId() {
        return this.punitId;
    }

    public void setPunitId(int punitId) {
        this.punitId = punitId;
    }

    public int getPmuid() {
        return this.pmuid;
    }

    public void setPmuid(int pmuid) {
        this.pmuid = pmuid;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
