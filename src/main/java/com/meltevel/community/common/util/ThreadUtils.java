/*
 * Runs work on one shared cached thread pool and delivers ThreadTask results through a Handler on
 * the main looper. A ThreadTask runs doInBackground on whatever thread calls run(), then posts
 * onSuccess or onFail, so those callbacks reach the main thread whether the task goes through
 * execute or executeDelayed.
 */
package com.meltevel.community.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程执行任务，结果回到主线程
 */
public class ThreadUtils {

    /**
     * A cached pool creates threads on demand and reuses idle ones, so the number of tasks running
     * at once has no limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 后台任务：doInBackground 在线程池执行，onSuccess/onFail 在主线程回调
     */
    public static abstract class ThreadTask<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            try {
                final T result = doInBackground();
                MAIN_HANDLER.post(() -> onSuccess(result));
            } catch (final Throwable t) {
                MAIN_HANDLER.post(() -> onFail(t));
            }
        }
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void runAsync(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /** 延时后在后台执行任务 */
    public static <T> void executeDelayed(final ThreadTask<T> task, long delay, TimeUnit unit) {
        // The delay is timed on the main looper and the task is then handed to the pool; Handler
        // treats a negative delay as zero.
        MAIN_HANDLER.postDelayed(() -> EXECUTOR.execute(task), unit.toMillis(delay));
    }
}
