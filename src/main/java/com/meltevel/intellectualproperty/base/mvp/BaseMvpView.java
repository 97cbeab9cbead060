package com.meltevel.intellectualproperty.base.mvp;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

/**
 * Same role as {@link BasePresenter2}: onDestroy() when the screen goes away.
 */
public interface BaseMvpView extends BasePresenter2 {
}
