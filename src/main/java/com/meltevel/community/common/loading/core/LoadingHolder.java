/*
 * Binds a converter to one LoadLayout and forwards show and set requests to it. The constructor
 * first registers every callback from the builder in the layout. Then, if the builder names a
 * default state, it shows that state, so the layout starts there and not on the page.
 */
package com.meltevel.community.common.loading.core;

import com.meltevel.community.app.loading.LoadManager;
import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.callback.SuccessCallback;

/**
 * Handle on one bound target: switches its LoadLayout between the page and the states.
 */
public class LoadingHolder<T> {

    private final Converter<T> converter;
    private final LoadLayout loadLayout;

    public LoadingHolder(Converter<T> converter, LoadLayout loadLayout, LoadManager.LoadBuilder builder) {
        this.converter = converter;
        this.loadLayout = loadLayout;
        // Registering first means the default state below is found in the layout's map and is not
        // created afresh.
        for (Callback callback : builder.getCallbacks()) {
            loadLayout.setupCallback(callback);
        }
        if (builder.getDefaultCallback() != null) {
            loadLayout.showCallback(builder.getDefaultCallback());
        }
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public void setCallback(Class<? extends Callback> callback, LoadingViewCallback viewCallback) {
        loadLayout.setCallback(callback, viewCallback);
    }
}
