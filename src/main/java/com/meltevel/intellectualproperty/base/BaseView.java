/*
 * Contract a screen fulfils so other code can show toasts and errors, hide progress, and reach its
 * context and lifecycle owner.
 */
package com.meltevel.intellectualproperty.base;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public interface BaseView {
    void showToast(String msg);

    void showError(String msg);

    void hideProgress();

    Context getContext2();

    LifecycleOwner getLifecycleOwner();
}
