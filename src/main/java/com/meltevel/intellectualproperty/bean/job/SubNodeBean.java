package com.meltevel.intellectualproperty.bean.job;

/**
 * A sub-step of a work-order process node; type is a number as text.
 */
public class SubNodeBean {
    private String type;
    private String state;
    private String content;
    private String date;
    private String note;

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getNote() {
        return note;
    }
}
