package com.meltevel.community.app.callback;

/**
 * A deferred piece of work, run once by whoever holds it (e.g. after permissions are granted).
 */
public interface Action {

    void execute();

}
