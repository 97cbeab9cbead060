package com.meltevel.intellectualproperty.bean.patrolmg;

import com.meltevel.intellectualproperty.utils.MacUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡更点信标：sn 是信标的 MAC 地址（大写、无冒号），electricity 是扫描到的电量。
 */
public class PatrolDevice implements Serializable {

    private String name;
    private String sn;
    private int type;
    private int electricity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getElectricity() {
        return electricity;
    }

    public PatrolDevice setElectricity(int electricity) {
        this.electricity = electricity;
        return this;
    }

    /**
     * The devices keyed by their normalized sn, the form a scanned beacon's MAC is looked up in.
     */
    public static Map<String, PatrolDevice> format(List<PatrolDevice> list) {
        Map<String, PatrolDevice> map = new LinkedHashMap<>();
        if (list == null) return map;
        for (PatrolDevice device : list) {
            map.put(MacUtil.normalizeMac(device.getSn()), device);
        }
        return map;
    }

    /**
     * The names in list order, for a pick dialog whose position indexes the same list.
     */
    public static List<String> toList(List<PatrolDevice> list) {
        List<String> names = new ArrayList<>();
        if (list == null) return names;
        for (PatrolDevice device : list) {
            names.add(device.getName());
        }
        return names;
    }
}
