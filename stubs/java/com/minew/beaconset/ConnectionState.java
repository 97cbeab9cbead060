/** Stand-in for the Minew BeaconSET SDK (not served): connection states. */
package com.minew.beaconset;

public enum ConnectionState {
    BeaconStatus_Connected,
    BeaconStatus_ConnectFailed,
    BeaconStatus_Disconnect
}
