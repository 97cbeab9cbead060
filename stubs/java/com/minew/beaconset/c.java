/** Stand-in for the Minew BeaconSET SDK (not served), obfuscated MinewBeaconConnectionListener. */
package com.minew.beaconset;

public interface c {
    /** onChangeState(connection, state) */
    void b(b connection, ConnectionState state);

    /** onWriteSettings(connection, success) */
    void a(b connection, boolean success);
}
