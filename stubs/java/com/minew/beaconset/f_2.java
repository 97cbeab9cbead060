/** Stand-in for the Minew BeaconSET SDK (not served), obfuscated MinewBeaconSetting: settings read on connect, to be written. */
package com.minew.beaconset;

public class f_2 {
    String name;
    int txPower;
    String password;

    f_2(String name, int txPower, String password) {
        this.name = name;
        this.txPower = txPower;
        this.password = password;
    }

    /** getTxPower() */
    public int k() {
        return txPower;
    }

    /** getName() */
    public String i() {
        return name;
    }

    /** setTxPower(int) */
    public void x(int txPower) {
        this.txPower = txPower;
    }

    /** setName(String) */
    public void v(String name) {
        this.name = name;
    }

    /** setPassword(String) */
    public void w(String password) {
        this.password = password;
    }
}
