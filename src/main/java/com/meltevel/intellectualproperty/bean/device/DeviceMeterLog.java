/*
 * Mutable, serializable entry in a smart meter's log, holding an id, the entry text, the reading
 * and the creation time.
 */
package com.meltevel.intellectualproperty.bean.device;

import java.io.Serializable;

/**
 * 智能抄表设备记录
 */
public class DeviceMeterLog implements Serializable {
    private int id;
    //记录内容
    private String content;
    //读数
    private String num;
    /**
     * Both the reading and createTime are kept as text, so any numeric or date handling has to
     * parse them first.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
