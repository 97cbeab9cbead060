/*
 * Contract for presenters that only load the auth list.
 */
package com.meltevel.intellectualproperty.pmauth.contract;

public interface PMAuthLoader {
    void loadAuthList();
}
