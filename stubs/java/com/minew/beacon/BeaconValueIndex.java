/** Stand-in for the Minew BeaconSDK (not served): which value of a beacon to read. */
package com.minew.beacon;

public enum BeaconValueIndex {
    MinewBeaconValueIndex_MAC,
    MinewBeaconValueIndex_Major,
    MinewBeaconValueIndex_Minor,
    MinewBeaconValueIndex_BatteryLevel
}
