package com.meltevel.intellectualproperty.ibeacon.admin;

/**
 * 基站可设置的发射功率（dBm）及其大致覆盖范围（米）
 */
public enum BeaconTxPower {
    TX_MINUS_20(-20, 5),
    TX_MINUS_16(-16, 10),
    TX_MINUS_12(-12, 15),
    TX_MINUS_8(-8, 20),
    TX_MINUS_4(-4, 30),
    TX_0(0, 40),
    TX_4(4, 50);

    private final int txPower;
    private final int distance;

    BeaconTxPower(int txPower, int distance) {
        this.txPower = txPower;
        this.distance = distance;
    }

    public int getTxPower() {
        return txPower;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * The option with this transmit power, or null when the value is not one of the options.
     */
    public static BeaconTxPower fromTxPower(int txPower) {
        for (BeaconTxPower power : values()) {
            if (power.txPower == txPower) return power;
        }
        return null;
    }
}
