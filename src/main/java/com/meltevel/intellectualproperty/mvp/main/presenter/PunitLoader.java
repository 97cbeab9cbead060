/*
 * Lets screens that implement the main-module ArticleActionView reuse the patrol
 * PunitListPresenter, by wrapping them in the patrol contract's listener of the same simple name.
 * showPunits is forwarded to onPunitsLoaded, and onError is passed through unchanged.
 */
package com.meltevel.intellectualproperty.mvp.main.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleActionView;
import com.meltevel.intellectualproperty.patrol.presenter.PunitListPresenter;

import java.util.List;

/**
 * PunitListPresenter reporting to an {@link ArticleActionView}.
 */
public class PunitLoader extends PunitListPresenter {

    public PunitLoader(AppCompatActivity activity, final ArticleActionView view) {
        // Fully qualified because its simple name clashes with the imported view type.
        super(activity, new com.meltevel.intellectualproperty.module.patrol.contract.ArticleActionView() {
            @Override
            public void showPunits(List<Punit> punits) {
                view.onPunitsLoaded(punits);
            }

            @Override
            public void onError(String message) {
                view.onError(message);
            }
        });
    }
}
