/*
 * Immutable, serializable id-and-name pair for one entry of a single-choice list; both values are
 * fixed when the object is built.
 */
package com.meltevel.intellectualproperty.bean.common;

import java.io.Serializable;

/**
 * 单选列表的一项
 */
public class CheckItem implements Serializable {
    private int id;
    private String name;

    public CheckItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
