/** Stand-in for the Minew BeaconSDK (not served): scan listener. */
package com.minew.beacon;

import java.util.List;

public interface MinewBeaconManagerListener {
    /** All beacons now in range (possibly none). */
    void onRangeBeacons(List<MinewBeacon> beacons);
}
