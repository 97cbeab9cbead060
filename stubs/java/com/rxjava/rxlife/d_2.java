/** Stand-in for RxLife's ObservableLife (not served, obfuscated name d): subscribes on the main thread until ON_DESTROY. */
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class d_2<T> {

    private final Observable<T> upStream;
    private final LifecycleOwner owner;

    d_2(Observable<T> upStream, LifecycleOwner owner) {
        this.upStream = upStream;
        this.owner = owner;
    }

    /** subscribe(onNext, onError) */
    public Disposable a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Disposable disposable = upStream.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
        // Lifecycle observers may only be added on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            disposeOnDestroy(disposable);
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(() -> disposeOnDestroy(disposable));
        }
        return disposable;
    }

    private void disposeOnDestroy(Disposable disposable) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            disposable.dispose();
            return;
        }
        // RxLife removes its lifecycle observer once the stream completes or fails. This observer
        // stays until ON_DESTROY.
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }
}
