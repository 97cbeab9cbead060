/*
 * Times startup tasks: start stores the elapsed-realtime clock under the task's class, and end
 * removes that entry and logs the difference in milliseconds.
 */
package com.meltevel.launchstarter;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 启动耗时统计
 */
public class LaunchTracer {
    private static final String TAG = "LaunchTracer";
    private static final Map<Class<?>, Long> starts = new ConcurrentHashMap<>();

    public static void start(Class<?> target) {
        starts.put(target, SystemClock.elapsedRealtime());
    }

    public static void end(Class<?> target) {
        // An end call without a matching start finds no entry and logs nothing.
        Long start = starts.remove(target);
        if (start != null) {
            Log.d(TAG, target.getSimpleName() + ": " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
