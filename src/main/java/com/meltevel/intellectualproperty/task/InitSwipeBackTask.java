/*
 * Startup task that initializes BGASwipeBackHelper with the application on the main thread, so
 * activities can later be closed with a swipe-back gesture.
 */
package com.meltevel.intellectualproperty.task;

import com.meltevel.intellectualproperty.App;
import com.meltevel.launchstarter.Task;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * 滑动返回
 */
public class InitSwipeBackTask extends Task {
    private final App app;

    public InitSwipeBackTask(App app) {
        this.app = app;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        BGASwipeBackHelper.init(app, null);
    }
}
