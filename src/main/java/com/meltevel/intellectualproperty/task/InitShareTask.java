/*
 * Startup task that reports to MobSDK that the user has granted the privacy policy, so sharing can
 * start.
 */
package com.meltevel.intellectualproperty.task;

import com.meltevel.intellectualproperty.App;
import com.meltevel.launchstarter.Task;
import com.mob.MobSDK;

/**
 * 分享：用户已同意隐私政策
 */
public class InitShareTask extends Task {
    private final App app;

    public InitShareTask(App app) {
        this.app = app;
    }

    /**
     * Returns false, so startup does not wait for this task.
     */
    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public void run() {
        MobSDK.submitPolicyGrantResult(true);
    }
}
