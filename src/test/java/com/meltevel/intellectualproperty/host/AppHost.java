package com.meltevel.intellectualproperty.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.android.arouter.core.TestRouteRegistry;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$appscan;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$appscan;
import com.alibaba.android.arouter.routes.ARouter$$Root$$message;
import com.meltevel.intellectualproperty.config.ApiConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import propertyserver.PropertyServer;
import propertyserver.Store;

/**
 * What a phone does for the app and the JVM does not (test scope): the server stand-in on 127.0.0.1 with
 * the server-address setting pointed at it, ARouter's route tables (a phone finds them by scanning the
 * APK's dex), the launcher, and the activity manager's part of starting the activities the app asks for.
 */
public final class AppHost {
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** The activity that started a screen for a result, and the intent it asked with. */
    private static final Map<Activity, Activity> requesters = new HashMap<>();
    private static final Map<Activity, Intent> requests = new HashMap<>();
    private static PropertyServer server;

    private AppHost() {
    }

    /** Starts the server stand-in and the app (tests run with a lazy application, so that the route
     * tables and the server address are in place before it starts). */
    public static PropertyServer prepare() {
        try {
            server = new PropertyServer(Store.seeded()).start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ApiConfig.BASE_URL = server.url();
        // a new process: no provider paths cached for an earlier test's files dir, and ButterKnife's
        // click debounce open (a test may end before its re-enabling post runs)
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        TestRouteRegistry.registerArouterApi();
        registerRoutes();
        // lets destroy() below reset ARouter, so that the next app start initialises it again
        ARouter.openDebug();
        // the app starts; the phone has its id
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        return server;
    }

    private static void registerRoutes() {
        TestRouteRegistry.registerRoots(new ARouter$$Root$$app(), new ARouter$$Root$$appscan(), new ARouter$$Root$$message());
        TestRouteRegistry.registerProviders(new ARouter$$Providers$$appscan());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity of the manifest, as the phone's launcher does. */
    public static Activity launch() {
        Application app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return show(intent);
    }

    /** Creates and shows the activity of an intent, as the activity manager does. */
    public static Activity show(Intent intent) {
        return show(intent, null);
    }

    private static Activity show(Intent intent, Activity requester) {
        Intent shown = intent;
        if (intent.getComponent() == null) {
            // an implicit intent goes to the activity the manifest names for it: the activity gets a copy that
            // names it, as on a phone, and the app's own intent stays as asked (its result is matched to it)
            shown = new Intent(intent).setComponent(intent.resolveActivity(app().getPackageManager()));
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(shown.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, shown);
            if (requester != null) {
                requesters.put(controller.get(), requester);
                requests.put(controller.get(), intent);
                shadowOf(controller.get()).setCallingActivity(requester.getComponentName());
            }
            controller.setup();
            screens.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the activity the app started last (the top of what it started), or returns null when it
     * started none; first hands the results of finished screens to the activities that asked for them. */
    public static Activity follow() {
        idle();
        deliverResults();
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // activities started before it stay under it, never shown
        }
        Activity top = top();
        Activity requester = null;
        if (top != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
            // a plain start is logged too, with request code -1: no result goes back for it
            if (forResult != null && forResult.intent == next && forResult.requestCode >= 0) {
                requester = top;
            }
            while (shadowOf(top).getNextStartedActivityForResult() != null) {
                // consumed with their intents
            }
        }
        return show(next, requester);
    }

    private static void deliverResults() {
        // from the top down: a screen that finishes on its result hands its own result on in the same pass
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity child = screens.get(i).get();
            Activity parent = requesters.get(child);
            if (child.isFinishing() && parent != null) {
                requesters.remove(child);
                shadowOf(parent).receiveResult(requests.remove(child), shadowOf(child).getResultCode(),
                        shadowOf(child).getResultIntent());
                idle();
            }
        }
    }

    /** The activity on top: the last shown that is not finishing. */
    public static Activity top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Lets a second pass on the main thread (the app's clock with it), waiting for server replies. */
    public static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the app for the home screen: the shown activities stop (finished ones, which the
     * phone has destroyed by then, are destroyed). */
    public static void home() {
        for (ActivityController<? extends Activity> screen : screens) {
            Activity activity = screen.get();
            if (activity.isDestroyed()) {
                continue;
            }
            if (activity.isFinishing()) {
                screen.pause().stop().destroy();
            } else {
                screen.pause().stop();
            }
        }
        idle();
    }

    /** The app's process ends: its activities are destroyed, ARouter and the server stop. */
    public static void shutdown() {
        // what the app posted last still runs: ButterKnife re-enables clicks (a flag for the whole JVM) that way
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = screens.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        screens.clear();
        requesters.clear();
        requests.clear();
        ARouter.getInstance().destroy();
        TestRouteRegistry.clear();
        server.stop();
    }
}
