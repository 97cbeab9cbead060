package com.meltevel.intellectualproperty.base.callback;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

/**
 * Same role as {@link BasePresenter2}: onDestroy() when the screen goes away.
 */
public interface BaseViewCallback extends BasePresenter2 {
}
