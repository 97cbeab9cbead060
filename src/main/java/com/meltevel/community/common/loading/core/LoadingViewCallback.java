package com.meltevel.community.common.loading.core;

import android.content.Context;
import android.view.View;

/**
 * Adjusts the view of a state, e.g. sets its message text.
 */
public interface LoadingViewCallback {

    void apply(Context context, View view);

}
