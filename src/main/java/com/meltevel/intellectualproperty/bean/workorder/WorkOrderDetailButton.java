package com.meltevel.intellectualproperty.bean.workorder;

import java.util.ArrayList;
import java.util.List;

/**
 * An action offered on a work order; the key is a WorkOrderCommitType key.
 */
public class WorkOrderDetailButton {
    private String key;
    private String name;

    public WorkOrderDetailButton() {
    }

    public WorkOrderDetailButton(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * The names, in the order of the list.
     */
    public static List<String> toList(List<WorkOrderDetailButton> buttons) {
        List<String> names = new ArrayList<>();
        for (WorkOrderDetailButton button : buttons) {
            names.add(button.getName());
        }
        return names;
    }
}
