package com.meltevel.intellectualproperty.em.patrol2;

/**
 * Kind of sign: online at a patrol point or a facility, or offline at a downloaded patrol point.
 * The value matches PatrolMgTypeEm for the online kinds; the code is the "type" of a scanned QR
 * code; the type is the point kind sent to the server.
 */
public enum PatrolSignTypeEm {
    OnlinePatrol(1, "Patrol", 1, "在线巡更", true),
    OnlineFacility(2, "Facility", 2, "设施巡检", true),
    OfflinePatrol(3, "OfflinePatrol", 1, "离线巡更", false);

    private final int value;
    private final String code;
    private final int type;
    private final String label;
    private final boolean online;

    PatrolSignTypeEm(int value, String code, int type, String label, boolean online) {
        this.value = value;
        this.code = code;
        this.type = type;
        this.label = label;
        this.online = online;
    }

    public int getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * The kind with this value, or null for an unknown one.
     */
    public static PatrolSignTypeEm of(int value) {
        for (PatrolSignTypeEm type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }

    /**
     * The kind with this QR code type, or null for an unknown one.
     */
    public static PatrolSignTypeEm fromCode(String code) {
        for (PatrolSignTypeEm type : values()) {
            if (type.code.equals(code)) return type;
        }
        return null;
    }
}
