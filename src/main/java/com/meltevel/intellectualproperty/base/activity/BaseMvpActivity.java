package com.meltevel.intellectualproperty.base.activity;

import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;

/**
 * AppActivity with a presenter, created before any view hook runs. Screens reach it as
 * presenter or mPresenter (the same object).
 */
public abstract class BaseMvpActivity<V, P, E extends BaseEvent> extends AppActivity<E> {

    protected P presenter;
    protected P mPresenter;

    protected abstract P createPresenter();

    protected void createPresenterListener() {
    }

    @Override
    protected void initPresenter() {
        presenter = createPresenter();
        mPresenter = presenter;
        createPresenterListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter instanceof BasePresenter)
            ((BasePresenter) presenter).detachView();
    }
}
