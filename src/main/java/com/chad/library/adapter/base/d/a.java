/*
 * Keeps a map from view type to layout resource id: f registers a pair, c asks the subclass's d
 * for the type of the item at a position, and e looks up the layout registered for a type.
 */
package com.chad.library.adapter.base.d;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class a<T> {

    private boolean b;
    private SparseIntArray a;

    private void a(int viewType, @LayoutRes int layoutResId) {
        if (null == a) {
            a = new SparseIntArray();
        }
        a.put(viewType, layoutResId);
    }

    /**
     * Throws when given true, so f fails whenever field b is set.
     */
    private void b(boolean registerMode) {
        if (registerMode) {
            throw new RuntimeException("Don\'t mess two register mode");
        }
    }

    protected abstract int d(T t);

    /**
     * For a null item d is never called and -255 is returned instead.
     */
    public final int c(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? d(item) : -255;
    }

    /**
     * A type that f never registered yields -404.
     */
    public final int e(int viewType) {
        return a.get(viewType, -404);
    }

    public a f(int type, @LayoutRes int layoutResId) {
        b(b);
        a(type, layoutResId);
        return this;
    }

}
