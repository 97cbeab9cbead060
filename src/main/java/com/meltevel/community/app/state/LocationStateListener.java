package com.meltevel.community.app.state;

public interface LocationStateListener {

    /**
     * enable tells whether the GPS provider is on after the change.
     */
    void onStateChanged(boolean enable);

}
