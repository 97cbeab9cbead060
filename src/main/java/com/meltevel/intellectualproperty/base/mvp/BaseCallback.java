package com.meltevel.intellectualproperty.base.mvp;

/**
 * Base view contract: a failure message, and a wait message while a request runs.
 */
public interface BaseCallback {

    void onError(String message);

    void showLoading(String message);
}
