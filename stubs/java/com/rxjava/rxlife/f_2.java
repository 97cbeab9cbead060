/** Stand-in for RxLife (not served, obfuscated name f): the same toMain as RxLife.c. */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public class f_2 {

    /** toMain(owner) */
    public static <T> ObservableConverter<T, d_2<T>> c(LifecycleOwner owner) {
        return RxLife.c(owner);
    }
}
