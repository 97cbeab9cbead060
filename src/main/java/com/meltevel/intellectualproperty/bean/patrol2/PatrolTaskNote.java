/*
 * A note left on a patrol task: id, text, the author's name, and the creation time in seconds.
 */
package com.meltevel.intellectualproperty.bean.patrol2;

import com.meltevel.intellectualproperty.utils.DateUtil;

import java.io.Serializable;

/**
 * 巡更任务的备注
 */
public class PatrolTaskNote implements Serializable {

    private int id;
    private String note;
    private String pmuName;
    /**
     * 备注时间（秒）
     */
    private long createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPmuName() {
        return pmuName;
    }

    public void setPmuName(String pmuName) {
        this.pmuName = pmuName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getCreateTimeStr() {
        // Formatted fresh on every call through DateUtil.formatDateTime, so the text follows any
        // value later set with setCreateDate; nothing is cached.
        return DateUtil.formatDateTime(createDate);
    }
}
