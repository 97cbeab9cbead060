/** Stand-in for the Minew BeaconSET SDK (not served): scan listener. */
package com.minew.beaconset;

import java.util.List;

public interface MinewBeaconManagerListener {
    /** All configurable beacons now in range (possibly none). */
    void onRangeBeacons(List<a> beacons);
}
