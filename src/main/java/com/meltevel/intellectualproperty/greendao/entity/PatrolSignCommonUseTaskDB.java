package com.meltevel.intellectualproperty.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 巡更点常用任务: the task last chosen for a point, keyed by punitId, pmuid and pointId.
 */
@Entity
public class PatrolSignCommonUseTaskDB {
    @Id
    private Long id;
    private int punitId;
    private int pmuid;
    private int pointId;
    private int taskId;
    @Generated(hash = 936126261)
    public PatrolSignCommonUseTaskDB(Long id, int punitId, int pmuid, int pointId, int taskId) {
        this.id = id;
        this.punitId = punitId;
        this.pmuid = pmuid;
        this.pointId = pointId;
        this.taskId = taskId;
    }
    @Generated(hash = 1766361009)
    public PatrolSignCommonUseTaskDB() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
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
    public int getPointId() {
        return this.pointId;
    }
    public void setPointId(int pointId) {
        this.pointId = pointId;
    }
    public int getTaskId() {
        return this.taskId;
    }
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
