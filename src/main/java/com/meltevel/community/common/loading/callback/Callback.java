package com.meltevel.community.common.loading.callback;

import android.content.Context;
import android.view.View;

/**
 * One state of a LoadLayout (loading, empty, error...). A subclass names its layout in
 * onCreateView; the layout's view is made once per LoadLayout and shown in place of the page.
 * Subclasses need a no-argument constructor: each LoadLayout makes its own instance.
 */
public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public Callback() {
    }

    Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    /**
     * The layout of this state.
     */
    protected abstract int onCreateView();

    /**
     * Called when the state's view is tapped; return true to stop the tap from reaching the
     * reload listener.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * Whether the page stays visible under this state's view.
     */
    public boolean getSuccessVisible() {
        return false;
    }

    /**
     * Called each time this state is shown.
     */
    public void onAttach(Context context, View view) {
    }

    /**
     * Called each time this state is replaced by another.
     */
    public void onDetach() {
    }

    public Callback setCallback(Context context, OnReloadListener onReloadListener) {
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /**
     * The view of this state, made from onCreateView on first use. Taps on it reload.
     */
    public View getRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(context, rootView)) return;
                    if (onReloadListener != null) onReloadListener.onReload(v);
                }
            });
        }
        return rootView;
    }

    /**
     * A fresh instance of the same class, for another LoadLayout.
     */
    public Callback copy() {
        return newInstance(getClass());
    }

    public static Callback newInstance(Class<? extends Callback> type) {
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Callback " + type.getName() + " needs a public no-argument constructor", e);
        }
    }
}
