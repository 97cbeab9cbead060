/*
 * Installs a process-wide handler for uncaught exceptions that logs the crash with the package and
 * thread name, then chains to whatever handler was there before.
 */
package com.meltevel.intellectualproperty.task;

import android.util.Log;

import com.meltevel.intellectualproperty.App;
import com.meltevel.launchstarter.Task;

/**
 * 崩溃记录：未捕获的异常先写入日志，再交给原处理器
 */
public class InitBuglyTask extends Task {
    private final App app;

    public InitBuglyTask(App app) {
        this.app = app;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public void run() {
        // Captured before replacing it, so the new handler forwards to the old one instead of
        // itself; with none set, the crash is only logged.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("Crash", app.getPackageName() + " crashed in " + thread.getName(), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
