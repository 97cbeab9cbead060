/** Stand-in for the Minew BeaconSDK (not served): an iBeacon in range, as a test describes it. */
package com.minew.beacon;

import java.util.EnumMap;
import java.util.Map;

public class MinewBeacon {
    private final Map<BeaconValueIndex, MinewBeaconValue> values = new EnumMap<>(BeaconValueIndex.class);

    /**
     * The values come from the caller here, whereas the real SDK builds beacons from Bluetooth
     * advertisements.
     */
    public MinewBeacon(String mac, int major, int minor, int batteryLevel) {
        values.put(BeaconValueIndex.MinewBeaconValueIndex_MAC, new MinewBeaconValue(mac));
        values.put(BeaconValueIndex.MinewBeaconValueIndex_Major, new MinewBeaconValue(major));
        values.put(BeaconValueIndex.MinewBeaconValueIndex_Minor, new MinewBeaconValue(minor));
        values.put(BeaconValueIndex.MinewBeaconValueIndex_BatteryLevel, new MinewBeaconValue(batteryLevel));
    }

    public MinewBeaconValue getBeaconValue(BeaconValueIndex index) {
        return values.get(index);
    }
}
