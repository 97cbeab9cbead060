package com.meltevel.intellectualproperty.bean.workorder;

import java.util.ArrayList;
import java.util.List;

/**
 * A work-order business type or record channel: its id and name.
 */
public class WorkOrderType {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The names, in the order of the list.
     */
    public static List<String> toList(List<WorkOrderType> types) {
        List<String> names = new ArrayList<>();
        if (types == null) return names;
        for (WorkOrderType type : types) {
            names.add(type.getName());
        }
        return names;
    }
}
