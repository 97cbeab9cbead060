package com.meltevel.intellectualproperty.base.contract;

/**
 * Base view contract: a failure message for the screen.
 */
public interface BaseCallback {

    void onError(String message);
}
