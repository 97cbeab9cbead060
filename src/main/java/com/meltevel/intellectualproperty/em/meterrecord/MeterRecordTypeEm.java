package com.meltevel.intellectualproperty.em.meterrecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Meter kinds a reading is recorded for, with the code the server uses.
 */
public enum MeterRecordTypeEm {
    Water(1, "水表"),
    Electricity(2, "电表"),
    Gas(3, "燃气表");

    public final int code;
    public final String label;

    MeterRecordTypeEm(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * The labels in values() order, so a picked position indexes values().
     */
    public static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (MeterRecordTypeEm type : values()) labels.add(type.label);
        return labels;
    }
}
