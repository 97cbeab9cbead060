/*
 * Process-wide holder of the Application, set either explicitly or by reflection on the first
 * getApp() call, together with lifecycle tracking that other helpers read. A registered
 * ActivityLifecycleCallbacks keeps the most recently created or resumed activity as a weak
 * reference and counts the activities currently started; these back getTopActivity and
 * isForeground. Pause and resume events are forwarded to the listeners added with
 * addActivityCallback. Posting to the main thread goes through a Handler bound to the main looper.
 */
package com.meltevel.community.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局Application、主线程Handler及Activity生命周期回调
 */
public class Utils {

    private static Application app;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * CopyOnWriteArrayList lets a listener add or remove itself while the lifecycle callbacks are
     * iterating, without a ConcurrentModificationException.
     */
    private static final List<ActivityCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    /**
     * Held weakly so that a finished activity can be collected; get() returns null before any
     * activity has been created or resumed, and after collection.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * Rises by one on each start and falls by one on each stop; switching between two activities
     * keeps it above zero, because the new one starts before the old one stops.
     */
    private static int startedCount;

    /**
     * Activity 暂停/恢复回调
     */
    public interface ActivityCallback {
        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);
    }

    /**
     * 换了 Application（新的进程）时重新登记，计数从零开始
     */
    public static void init(Application application) {
        // Null is ignored, and passing the same Application again returns early, so the callbacks
        // are registered only once per Application.
        if (application == null || application == app)
            return;
        app = application;
        // Counting starts over for the new Application; activities that started before
        // registration are not counted.
        startedCount = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Also set on create, so an activity that has been created but not yet resumed is
                // already reported as top.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
                for (ActivityCallback callback : CALLBACKS)
                    callback.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityCallback callback : CALLBACKS)
                    callback.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 未调用 init(Application) 时，取当前进程的 Application
     */
    public static void init() {
        if (app != null)
            return;
        try {
            // Reads the current Application through ActivityThread.currentApplication by
            // reflection; on failure only the message is logged and app stays null, so getApp can
            // then return null.
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            init((Application) application);
        } catch (Exception e) {
            EventTracker.logError(e.getMessage());
        }
    }

    public static Application getApp() {
        // Every call goes through init(), which returns at once after app has been set.
        init();
        return app;
    }

    public static Context getContext() {
        return getApp();
    }

    /** 投递到主线程执行 */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /** 在主线程执行，已在主线程时立即执行 */
    public static void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main looper, which keeps it in order with the caller;
        // from any other thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            MAIN_HANDLER.post(runnable);
    }

    static Activity getTopActivity() {
        return topActivity.get();
    }

    static boolean isForeground() {
        // True while at least one activity is between onStart and onStop.
        return startedCount > 0;
    }

    static void addActivityCallback(ActivityCallback callback) {
        CALLBACKS.add(callback);
    }

    static void removeActivityCallback(ActivityCallback callback) {
        CALLBACKS.remove(callback);
    }
}
