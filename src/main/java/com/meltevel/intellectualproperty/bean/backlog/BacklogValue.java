/*
 * Plain id-and-name pair for one category under a backlog type; both fields can be changed through
 * setters.
 */
package com.meltevel.intellectualproperty.bean.backlog;

/**
 * 待办类型下的一个分类（如状态），id 为列表请求的筛选值
 */
public class BacklogValue {
    private int id;
    private String name;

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
}
