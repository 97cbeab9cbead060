package com.meltevel.intellectualproperty.bean.job;

/**
 * One return visit of a work order: who wrote it, when, and the note.
 */
public class JobVisitRecord {
    private String realName;
    private String time;
    private String note;

    public String getRealName() {
        return realName;
    }

    public String getTime() {
        return time;
    }

    public String getNote() {
        return note;
    }
}
