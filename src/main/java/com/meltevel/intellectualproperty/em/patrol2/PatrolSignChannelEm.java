package com.meltevel.intellectualproperty.em.patrol2;

/**
 * How a sign screen was opened: from the patrol home window or by scanning a code.
 */
public enum PatrolSignChannelEm {
    Window(1),
    QRCodeScan(2);

    private final int value;

    PatrolSignChannelEm(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The channel with this value, or null for an unknown one.
     */
    public static PatrolSignChannelEm of(int value) {
        for (PatrolSignChannelEm channel : values()) {
            if (channel.value == value) return channel;
        }
        return null;
    }
}
