/*
 * Initializes ARouter on the main thread, with its log and debug modes switched on in debug builds
 * before init runs; release builds call only init.
 */
package com.meltevel.intellectualproperty.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.BuildConfig;
import com.meltevel.launchstarter.Task;

/**
 * 路由
 */
public class InitARouterTask extends Task {
    private final App app;

    public InitARouterTask(App app) {
        this.app = app;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(app);
    }
}
