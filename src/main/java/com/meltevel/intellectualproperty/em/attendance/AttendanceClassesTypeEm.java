package com.meltevel.intellectualproperty.em.attendance;

/**
 * Kind of shift scheme of an attendance group, by the server's value.
 */
public enum AttendanceClassesTypeEm {
    Fixed(1, "固定班制"),
    Scheduling(2, "排班制"),
    Free(3, "自由工时");

    private final int value;
    private final String name;

    AttendanceClassesTypeEm(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * The kind with this value, or null for an unknown one.
     */
    public static AttendanceClassesTypeEm fromValue(int value) {
        for (AttendanceClassesTypeEm type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
