/*
 * Wraps a target's page in a FrameLayout and switches which state view sits on top of it. Each
 * state is kept as one instance per class in the callbacks map. showCallback moves the work to the
 * main thread. showCallbackView then removes the previous state's view, sets the page's
 * visibility, adds the new state's view and records it as current. setupSuccessLayout has to run
 * before any state is shown, because showCallbackView reads the stored SuccessCallback in both of
 * its branches.
 */
package com.meltevel.community.common.loading.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the page (SuccessCallback) and shows one state's view over it at a time.
 */
public class LoadLayout extends FrameLayout {

    /**
     * Keyed by each instance's runtime class, so a subclass is stored under its own class and not
     * under its parent's.
     */
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    /**
     * Null until setupSuccessLayout runs, then the class of whatever is on screen.
     */
    private Class<? extends Callback> curCallback;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    /**
     * Marks the page as current, so a later showCallback(SuccessCallback.class) returns at once.
     */
    public void setupSuccessLayout(Callback callback) {
        callbacks.put(callback.getClass(), callback);
        View successView = callback.getRootView();
        addView(successView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        curCallback = SuccessCallback.class;
    }

    /**
     * Registers a state, as its own copy for this layout.
     */
    public void setupCallback(Callback callback) {
        // The layout stores a copy and never the caller's instance. Registering the same class
        // again replaces the earlier entry.
        Callback copy = callback.copy();
        copy.setCallback(getContext(), onReloadListener);
        callbacks.put(copy.getClass(), copy);
    }

    /**
     * Shows the given state; a state that was never registered is registered first. May be called
     * from any thread.
     */
    public void showCallback(final Class<? extends Callback> status) {
        // On the main thread the switch happens at once. From any other thread it is posted to
        // this view's queue, so the state has not changed yet when this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showCallbackView(status);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showCallbackView(status);
                }
            });
        }
    }

    public void setCallback(Class<? extends Callback> status, LoadingViewCallback viewCallback) {
        // A null viewCallback returns before obtainCallback, so nothing gets registered in that
        // case.
        if (viewCallback == null) return;
        viewCallback.apply(getContext(), obtainCallback(status).getRootView());
    }

    private Callback obtainCallback(Class<? extends Callback> status) {
        // An unknown class is created through Callback.newInstance and registered as a copy, so
        // the instance returned is the copy held in the map.
        if (!callbacks.containsKey(status)) setupCallback(Callback.newInstance(status));
        return callbacks.get(status);
    }

    private void showCallbackView(Class<? extends Callback> status) {
        // Showing the current state again does nothing, so onAttach is not repeated.
        if (curCallback == status) return;
        Callback callback = obtainCallback(status);
        // The page view is never removed; only a previous state's view is taken out and detached.
        if (curCallback != null && curCallback != SuccessCallback.class) {
            Callback previous = callbacks.get(curCallback);
            removeView(previous.getRootView());
            previous.onDetach();
        }
        // Both branches use the page. For success it is shown fully; otherwise it is made visible
        // or invisible (still laid out) under the new state, as getSuccessVisible says.
        SuccessCallback successCallback = (SuccessCallback) callbacks.get(SuccessCallback.class);
        if (status == SuccessCallback.class) {
            successCallback.show();
        } else {
            successCallback.showWithCallback(callback.getSuccessVisible());
            View rootView = callback.getRootView();
            addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            callback.onAttach(getContext(), rootView);
        }
        curCallback = status;
    }
}
