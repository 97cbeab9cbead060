/*
 * Presenter contract to load the auth list and submit one auth.
 */
package com.meltevel.intellectualproperty.pmauth.contract;

public interface PMAuthCallback {
    void loadAuthList();

    void submitPmAuth(String authId);
}
