package com.meltevel.intellectualproperty.em.device;

/**
 * Device kinds managed by the app, with the type value the server uses.
 */
public enum DeviceTypeEm {
    Door(1),
    Extension(2),
    Patrol(3),
    Meter(4),
    Parking(5),
    Ftm(6);

    private final int value;

    DeviceTypeEm(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return value;
    }

    /**
     * The kind with this value, or null for an unknown one.
     */
    public static DeviceTypeEm fromValue(int value) {
        for (DeviceTypeEm type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
