package com.meltevel.community.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's one stack of live activities, oldest first. It is fed by the lifecycle callbacks
 * that AppInitializer registers, so every screen is in it; the explicit add/remove calls of the
 * base activities are harmless repeats.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStack instance = new ActivityStack();

    private final LinkedList<Activity> activities = new LinkedList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created activity still alive and not finishing, or null when there is none.
     */
    public static Activity getTopActivity() {
        synchronized (instance) {
            for (int i = instance.activities.size() - 1; i >= 0; i--) {
                if (!instance.activities.get(i).isFinishing()) return instance.activities.get(i);
            }
            return null;
        }
    }

    /**
     * Finishes every activity in the stack.
     */
    public static void finishAll() {
        for (Activity activity : snapshot()) {
            if (!activity.isFinishing()) activity.finish();
        }
    }

    /**
     * Finishes every activity except those of the given class.
     */
    public static void finishAllExcept(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() != cls && !activity.isFinishing()) activity.finish();
        }
    }

    /**
     * Finishes every activity of the given class.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() == cls && !activity.isFinishing()) activity.finish();
        }
    }

    private static List<Activity> snapshot() {
        synchronized (instance) {
            return new ArrayList<>(instance.activities);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }
}
