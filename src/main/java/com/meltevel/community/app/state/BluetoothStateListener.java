package com.meltevel.community.app.state;

public interface BluetoothStateListener {

    /**
     * enable is true once the adapter is on, false once it is off.
     */
    void onStateChanged(boolean enable);

}
