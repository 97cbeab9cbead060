/** Stand-in for the Minew BeaconSET SDK (not served), obfuscated MinewBeaconConnection: connects to a beacon and writes its settings. */
package com.minew.beaconset;

import android.content.Context;

public class b {
    private final a beacon;
    private c listener;
    private boolean connected;
    /** The settings read from the beacon on connect (MinewBeaconSetting). */
    public f_2 c_3;

    public b(Context context, a beacon) {
        this.beacon = beacon;
    }

    /** setMinewBeaconConnectionListener(listener) */
    public void d(c listener) {
        this.listener = listener;
    }

    /** connect(): only a connectable beacon accepts the connection. */
    public void a() {
        if (!beacon.j()) {
            listener.b(this, ConnectionState.BeaconStatus_ConnectFailed);
            return;
        }
        connected = true;
        c_3 = new f_2(beacon.name, beacon.txPower, beacon.password);
        listener.b(this, ConnectionState.BeaconStatus_Connected);
    }

    /** disconnect() */
    public void b() {
        connected = false;
    }

    /** writeSetting(password): the beacon takes the settings only with its current password. */
    public void e(String password) {
        boolean success = connected && password.equals(beacon.password);
        if (success) {
            beacon.name = c_3.name;
            beacon.txPower = c_3.txPower;
            beacon.password = c_3.password;
        }
        listener.a(this, success);
    }
}
