/*
 * Contract for one kind of bind target: equals says whether a target object is handled, and attach
 * wraps it in a LoadLayout.
 */
package com.meltevel.community.app.loading.target;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.core.LoadLayout;

public interface TargetContext {
    LoadLayout attach(Object object, Callback.OnReloadListener reloadListener);

    @Override
    boolean equals(Object object);
}
