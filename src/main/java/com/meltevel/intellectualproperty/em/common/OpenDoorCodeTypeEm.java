package com.meltevel.intellectualproperty.em.common;

/**
 * Who an open-door QR code belongs to, by the "type" it carries.
 */
public enum OpenDoorCodeTypeEm {
    Visitor(1),
    Owner(2),
    PropertyManager(3);

    private final int value;

    OpenDoorCodeTypeEm(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with this value, or null for an unknown one.
     */
    public static OpenDoorCodeTypeEm fromValue(int value) {
        for (OpenDoorCodeTypeEm type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
