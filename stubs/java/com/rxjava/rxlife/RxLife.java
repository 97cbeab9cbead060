/** Stand-in for RxLife (not served): c = toMain, results on the main thread, disposed at ON_DESTROY. */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public class RxLife {

    /** toMain(owner) */
    public static <T> ObservableConverter<T, d_2<T>> c(LifecycleOwner owner) {
        return upstream -> new d_2<>(upstream, owner);
    }
}
