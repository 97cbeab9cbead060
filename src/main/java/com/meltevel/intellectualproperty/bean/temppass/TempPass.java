/*
 * A read-only holder with getters only and no setters or value-taking constructor, so nothing in
 * the class writes the fields. A field never filled reads as 0 or null.
 */
package com.meltevel.intellectualproperty.bean.temppass;

/**
 * 临时通行记录：人员、类型、起止时间（秒）与备注
 */
public class TempPass {
    private int id;
    private String name;
    private String mobile;
    private String typeName;
    private long beginTime;
    private long endTime;
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }
}
