/*
 * Base for tab fragments that pair with a presenter: onCreate asks the subclass for one through
 * createPresenter after the superclass has run, onDestroy detaches it, and the show and hide
 * methods turn presenter calls into a toast or the shared wait dialog.
 */
package com.meltevel.intellectualproperty.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;

/**
 * Tab fragment with a presenter, created in onCreate before any view hook runs and detached when
 * the fragment is destroyed.
 */
public abstract class BaseMvpTabFragment<V, P> extends BaseFragment {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null presenter fails instanceof, so it is skipped without a separate null check.
        if (presenter instanceof BasePresenter)
            ((BasePresenter) presenter).detachView();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showLoading(String msg) {
        TipDialogs.showWaitDialogWithMessage(getBaseActivity(), msg);
    }

    public void hideLoading() {
        TipDialogs.dismissWaitDialog();
    }
}
