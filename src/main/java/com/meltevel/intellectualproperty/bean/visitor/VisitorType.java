/*
 * Pairs a visitor type id with its display name, using plain getters and setters only.
 */
package com.meltevel.intellectualproperty.bean.visitor;

/**
 * 访客类型（亲友、快递、装修等）
 */
public class VisitorType {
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
