package com.meltevel.community.common.loading.callback;

import android.content.Context;
import android.view.View;

/**
 * The page itself: the target view that the LoadLayout took the place of.
 */
public class SuccessCallback extends Callback {

    public SuccessCallback(View view, Context context, OnReloadListener onReloadListener) {
        super(view, context, onReloadListener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }

    public void show() {
        getRootView().setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the page visible under another state, or hides it (keeping its place).
     */
    public void showWithCallback(boolean successVisible) {
        getRootView().setVisibility(successVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
