/*
 * Runs startup tasks. init creates the single instance, and getInstance returns null until it
 * does. addTask queues tasks in order. start counts the tasks that need waiting into a latch, then
 * runs main-thread tasks inline and the rest on a cached thread pool. await blocks for up to 10
 * seconds until the counted tasks finish, and it must follow start, because the latch is only
 * created there. Each task is timed by LaunchTracer, and a thrown error is logged instead of
 * propagated.
 */
package com.meltevel.launchstarter;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 启动器：按添加顺序执行任务，主线程任务直接执行，其余任务在线程池中执行；await 等待需要等待的任务完成
 */
public class LaunchStarter {
    private static final String TAG = "LaunchStarter";
    private static final long WAIT_TIMEOUT_SECONDS = 10;

    private static LaunchStarter instance;

    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private CountDownLatch latch;

    public static void init(Application app) {
        instance = new LaunchStarter();
    }

    public static LaunchStarter getInstance() {
        return instance;
    }

    public LaunchStarter addTask(Task task) {
        tasks.add(task);
        return this;
    }

    public void start() {
        int waitCount = 0;
        for (Task task : tasks) {
            if (task.needWait()) {
                waitCount++;
            }
        }
        // The latch is sized before any task runs, so a background task that finishes at once
        // still finds the latch to count down.
        latch = new CountDownLatch(waitCount);
        for (final Task task : tasks) {
            // Runs synchronously on the thread that called start, so start returns only after
            // every such task has run.
            if (task.runOnMainThread()) {
                execute(task);
            } else {
                executor.execute(() -> execute(task));
            }
        }
    }

    private void execute(Task task) {
        LaunchTracer.start(task.getClass());
        try {
            task.run();
        } catch (Throwable e) {
            Log.e(TAG, task.getClass().getSimpleName() + " failed", e);
        } finally {
            LaunchTracer.end(task.getClass());
            // Counting down in finally means a task that throws still releases await instead of
            // holding it until the timeout.
            if (task.needWait()) {
                latch.countDown();
            }
        }
    }

    public void await() {
        try {
            // On timeout await just logs and returns, so startup goes on while slow tasks may
            // still be running.
            if (!latch.await(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                Log.w(TAG, "await timed out");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
