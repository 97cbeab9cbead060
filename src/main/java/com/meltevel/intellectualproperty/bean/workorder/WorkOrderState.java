package com.meltevel.intellectualproperty.bean.workorder;

import java.util.ArrayList;
import java.util.List;

/**
 * A work-order state a list can be filtered by: the key sent back, the name shown.
 */
public class WorkOrderState {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * The names, in the order of the list.
     */
    public static List<String> toList(List<WorkOrderState> states) {
        List<String> names = new ArrayList<>();
        if (states == null) return names;
        for (WorkOrderState state : states) {
            names.add(state.getName());
        }
        return names;
    }
}
