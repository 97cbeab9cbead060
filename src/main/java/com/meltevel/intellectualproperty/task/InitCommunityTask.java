/*
 * Sets up the shared library on the main thread: AppInitializer is initialized with the
 * application first, then given the launcher icon resource id through setPendingId.
 */
package com.meltevel.intellectualproperty.task;

import com.meltevel.community.app.AppInitializer;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.launchstarter.Task;

/**
 * 公共库：工具、对话框、图片选择与水印图标
 */
public class InitCommunityTask extends Task {
    private final App app;

    public InitCommunityTask(App app) {
        this.app = app;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        AppInitializer.initialize(app);
        AppInitializer.setPendingId(R.mipmap.ic_launcher);
    }
}
