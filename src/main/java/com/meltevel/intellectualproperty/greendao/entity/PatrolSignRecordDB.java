package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 离线巡更签到记录 (PATROL_SIGN_RECORD), kept until uploaded. signTime is in seconds.
 */
@Entity(nameInDb = "PATROL_SIGN_RECORD")
public class PatrolSignRecordDB {
    @Id
    private Long id;
    @NotNull
    private String sn;
    private int pmuid;
    private long signTime;
    private String name;
    private int punitId;
    private String pname;
    @Generated(hash = 1307749728)
    public PatrolSignRecordDB(Long id, @NotNull String sn, int pmuid, long signTime, String name, int punitId,
            String pname) {
        this.id = id;
        this.sn = sn;
        this.pmuid = pmuid;
        this.signTime = signTime;
        this.name = name;
        this.punitId = punitId;
        this.pname = pname;
    }
    @Generated(hash = 836062109)
    public PatrolSignRecordDB() {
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
    public int getPmuid() {
        return this.pmuid;
    }
    public void setPmuid(int pmuid) {
        this.pmuid = pmuid;
    }
    public long getSignTime() {
        return this.signTime;
    }
    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getPunitId() {
        return this.punitId;
    }
    public void setPunitId(int punitId) {
        this.punitId = punitId;
    }
    public String getPname() {
        return this.pname;
    }
    public void setPname(String pname) {
        this.pname = pname;
    }
}
