/** Stand-in for the Minew BeaconSET SDK (not served), obfuscated MinewBeacon: a configurable beacon as a test describes it. */
package com.minew.beaconset;

public class a {
    private final String mac;
    private final boolean connectable;
    String name;
    int txPower;
    String password;

    public a(String mac, boolean connectable, String name, int txPower, String password) {
        this.mac = mac;
        this.connectable = connectable;
        this.name = name;
        this.txPower = txPower;
        this.password = password;
    }

    /** getMacAddress() */
    public String e() {
        return mac;
    }

    /** isConnectable() */
    public boolean j() {
        return connectable;
    }

    /** The name the beacon now holds. */
    public String getName() {
        return name;
    }

    /** The transmit power the beacon now holds. */
    public int getTxPower() {
        return txPower;
    }
}
