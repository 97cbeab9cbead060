package com.meltevel.intellectualproperty.em.patrol2;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a facility check without check items, with the state value sent to the server.
 */
public enum PatrolCheckStateEm {
    Normal(1, "正常"),
    Abnormal(2, "异常");

    private final int value;
    private final String label;

    PatrolCheckStateEm(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    /**
     * The labels in values() order, so a picked position indexes values().
     */
    public static List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        for (PatrolCheckStateEm state : values()) labels.add(state.label);
        return labels;
    }
}
