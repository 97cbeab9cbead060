package com.meltevel.intellectualproperty.base.presenter;

/**
 * Presenter contract: release what the presenter holds when its screen goes away.
 */
public interface BasePresenter2 {

    void onDestroy();
}
