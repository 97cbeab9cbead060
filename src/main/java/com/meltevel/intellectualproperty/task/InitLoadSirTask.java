/*
 * Registers the loading, error and empty page callbacks with LoadManager in one builder chain that
 * ends with commit. The general callbacks come first, then the screen-specific ones for attendance
 * clock, patrol sign records, tasks, points and items, and remote door opening.
 */
package com.meltevel.intellectualproperty.task;

import com.meltevel.community.app.loading.LoadManager;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.load.EmptyCallback;
import com.meltevel.intellectualproperty.load.ErrorCallback;
import com.meltevel.intellectualproperty.load.LoadingCallback;
import com.meltevel.intellectualproperty.load.empty.AttendanceClockEmptyCallback;
import com.meltevel.intellectualproperty.load.empty.PatrolSignRecordEmptyCallback;
import com.meltevel.intellectualproperty.load.empty.PatrolSignTaskEmptyCallback;
import com.meltevel.intellectualproperty.load.empty.RemoteOpenDoorCommonUseEmptyCallback;
import com.meltevel.intellectualproperty.load.error.PatrolSignItemOfflineCallback;
import com.meltevel.intellectualproperty.load.error.PatrolSignPointErrorCallback;
import com.meltevel.intellectualproperty.load.error.PatrolSignTaskErrorCallback;
import com.meltevel.intellectualproperty.load.loading.PatrolSignPointLoadingCallback;
import com.meltevel.intellectualproperty.load.loading.PatrolSignRecordLoadingCallback;
import com.meltevel.intellectualproperty.load.loading.PatrolSignTaskLoadingCallback;
import com.meltevel.launchstarter.Task;

/**
 * 加载、空数据、错误页
 */
public class InitLoadSirTask extends Task {
    private final App app;

    public InitLoadSirTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        // Thirteen instances are added, one per class: the three general ones, four empty
        // variants, three error variants, one of them for offline items, and three loading
        // variants; commit closes the chain, so any new callback belongs before it.
        LoadManager.newBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new AttendanceClockEmptyCallback())
                .addCallback(new PatrolSignRecordEmptyCallback())
                .addCallback(new PatrolSignTaskEmptyCallback())
                .addCallback(new RemoteOpenDoorCommonUseEmptyCallback())
                .addCallback(new PatrolSignItemOfflineCallback())
                .addCallback(new PatrolSignPointErrorCallback())
                .addCallback(new PatrolSignTaskErrorCallback())
                .addCallback(new PatrolSignPointLoadingCallback())
                .addCallback(new PatrolSignRecordLoadingCallback())
                .addCallback(new PatrolSignTaskLoadingCallback())
                .commit();
    }
}
