package com.meltevel.intellectualproperty.base.mvp;

/**
 * Presenter holding its view; the view is dropped by detachView() when the screen goes away.
 */
public class BasePresenter<V> {

    protected V view;
    protected V mView;

    public void attachView(V view) {
        this.view = view;
        this.mView = view;
    }

    public void detachView() {
        view = null;
        mView = null;
    }
}
