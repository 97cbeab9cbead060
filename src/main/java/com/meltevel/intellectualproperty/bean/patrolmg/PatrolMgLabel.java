/*
 * A patrol label: an id and a name with plain getters and setters. Serializable, so it can be
 * passed as one object.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import java.io.Serializable;

/**
 * 巡更标签
 */
public class PatrolMgLabel implements Serializable {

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
