/*
 * Carries a patrol region's id, its name and its parent's name, and turns a list of regions into
 * display labels.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡更区域，pName 为上级区域名
 */
public class PatrolMgRegion implements Serializable {

    private int id;
    private String name;
    private String pName;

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

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    /**
     * 上级区域名加区域名，顺序与列表相同
     */
    public static List<String> toList(List<PatrolMgRegion> regions) {
        // A null input gives an empty list rather than null. Null parts count as empty text: pName
        // "A" with name "B" gives "AB", and pName null with name "B" gives "B".
        List<String> names = new ArrayList<>();
        if (regions == null) return names;
        for (PatrolMgRegion region : regions) {
            names.add((region.getpName() != null ? region.getpName() : "") + (region.getName() != null ? region.getName() : ""));
        }
        return names;
    }
}
