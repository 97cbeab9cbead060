package com.meltevel.intellectualproperty.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Name-value option (id, shown name, value sent back) as the server lists search and pick options.
 */
public class NvBean implements Serializable {

    private int id;
    private String name;
    private int value;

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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * The names in list order, for a pick dialog whose position indexes the same list.
     */
    public static List<String> toList(List<NvBean> beans) {
        List<String> names = new ArrayList<>();
        if (beans == null) return names;
        for (NvBean bean : beans) names.add(bean.getName());
        return names;
    }
}
