package com.meltevel.intellectualproperty.weiget.calendar;

/**
 * Attendance state marked on a calendar day, with its marker colour.
 */
public enum AttendanceSchemeTransaction {
    Normal(0xFF4CAF50),
    Unusual(0xFFFF9800);

    private final int color;

    AttendanceSchemeTransaction(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
