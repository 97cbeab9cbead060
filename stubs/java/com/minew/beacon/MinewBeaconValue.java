/** Stand-in for the Minew BeaconSDK (not served): one value a beacon advertises. */
package com.minew.beacon;

public class MinewBeaconValue {
    private final Object value;

    MinewBeaconValue(Object value) {
        this.value = value;
    }

    public String getStringValue() {
        return String.valueOf(value);
    }

    public int getIntValue() {
        return ((Number) value).intValue();
    }
}
