/*
 * Route map of one patrol type. id holds the type value and name the type name. routeList has one
 * NvBean per route, whose value is that route's point count.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import com.meltevel.intellectualproperty.base.bean.NvBean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡更路线图：一种类型（id 为类型值，name 为类型名）的全部路线，每条路线的 value 为其点位数
 */
public class PatrolMgMap implements Serializable {

    private int id;
    private String name;
    private List<NvBean> routeList;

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

    /**
     * Returned as stored, with no setter. It is null if the data left it out, so check before
     * iterating.
     */
    public List<NvBean> getRouteList() {
        return routeList;
    }
}
