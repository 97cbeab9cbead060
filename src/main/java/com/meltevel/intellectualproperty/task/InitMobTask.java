/*
 * Initializes the Mob SDK once, passing the application together with the app key and secret from
 * the class constants.
 */
package com.meltevel.intellectualproperty.task;

import com.meltevel.intellectualproperty.App;
import com.meltevel.launchstarter.Task;
import com.mob.MobSDK;

/**
 * 分享 SDK
 */
public class InitMobTask extends Task {
    private static final String MOB_APP_KEY = "YOUR_MOB_APP_KEY";
    private static final String MOB_APP_SECRET = "YOUR_MOB_APP_SECRET";
    private final App app;

    public InitMobTask(App app) {
        this.app = app;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public void run() {
        MobSDK.init(app, MOB_APP_KEY, MOB_APP_SECRET);
    }
}
