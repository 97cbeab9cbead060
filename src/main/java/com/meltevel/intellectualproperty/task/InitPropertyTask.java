/*
 * Initializes MMKV storage for the application and then sets the login state to Default, with
 * false as the second argument.
 */
package com.meltevel.intellectualproperty.task;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.config.InitLoginCompatible;
import com.meltevel.launchstarter.Task;
import com.tencent.mmkv.MMKV;

/**
 * 本地存储与登录状态
 */
public class InitPropertyTask extends Task {
    private final App app;

    public InitPropertyTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        // MMKV must be initialized before any MMKV instance is opened, so this call stays first.
        MMKV.initialize(app);
        InitLoginCompatible.getInstance().setState(InitLoginCompatible.State.Default, false);
    }
}
