package com.meltevel.intellectualproperty.em.scan;

/**
 * Why the scanner is open: a normal scan dispatched by content, or reading a device's code.
 */
public enum ScanType {
    Normal(0),
    DeviceAuth(1);

    private final int value;

    ScanType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The scan type with this value, or null for an unknown one.
     */
    public static ScanType fromValue(int value) {
        for (ScanType type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
