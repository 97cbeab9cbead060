package com.meltevel.intellectualproperty.bean.deviceauth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可登记序列号的设备类型；type 与 DeviceTypeEm 的值相同
 */
public class DeviceAuthType implements Serializable {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The names in list order, for a list dialog whose positions index the same list.
     */
    public static List<String> toList(List<DeviceAuthType> types) {
        List<String> names = new ArrayList<>();
        if (types == null)
            return names;
        for (DeviceAuthType type : types) {
            names.add(type.getName());
        }
        return names;
    }
}
