/*
 * Startup task that registers a CallModule with InternalModuleManager and then initializes
 * RtcConnector with the app key, the build's debug flag and true, both on the main thread.
 */
package com.meltevel.intellectualproperty.task;

import com.meltevel.call.call.CallModule;
import com.meltevel.call.call.InternalModuleManager;
import com.meltevel.call.rtc2.RtcConnector;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.BuildConfig;
import com.meltevel.launchstarter.Task;

/**
 * 即时通讯与音视频通话
 */
public class InitSdkTask extends Task {
    private static final String RONG_APP_KEY = "YOUR_RONG_APP_KEY";
    private final App app;

    public InitSdkTask(App app) {
        this.app = app;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        // The call module is registered before the RTC connector is set up.
        InternalModuleManager.init(app, new CallModule());
        RtcConnector.init(app, RONG_APP_KEY, BuildConfig.DEBUG, true);
    }
}
