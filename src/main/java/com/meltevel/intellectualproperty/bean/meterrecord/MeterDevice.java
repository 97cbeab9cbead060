/*
 * One meter in a room, identified by id and shown by its dname.
 */
package com.meltevel.intellectualproperty.bean.meterrecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间的一个仪表
 */
public class MeterDevice {
    private int id;
    private String dname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    /**
     * 仪表名称，顺序与 devices 相同
     */
    public static List<String> toList(List<MeterDevice> devices) {
        // Positions match the input, so an index picked from the name list points at the same
        // device. An empty list gives an empty result; a null list throws NullPointerException.
        List<String> names = new ArrayList<>();
        for (MeterDevice device : devices) names.add(device.getDname());
        return names;
    }
}
