/*
 * Fetches the details of one patrol point or facility by id and shows them in the view. The
 * request carries the user ids and the id, and the loader opens when the chain is subscribed. The
 * result goes to showFacility on the main thread and any error goes to showError. The shared wait
 * dialog is dismissed on success, on error or on disposal.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.facility;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgFacility;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.sign.PatrolFacilityView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 设施信息
 */
public class PatrolMgFacilityInfoPresenter extends BasePresenter<PatrolFacilityView> {

    private AppCompatActivity activity;

    public PatrolMgFacilityInfoPresenter(AppCompatActivity activity, PatrolFacilityView view) {
        this.activity = activity;
        attachView(view);
    }

    public void getFacilityInfo(int id) {
        UserBean user = App.getInstance().getCurrentUser();
        // Returns before any request when view is null or no user is logged in, so neither the
        // loader nor the dialog dismissal happens.
        if (view == null || user == null) return;

        k.p("getPatrolPointInfo")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("id", id)
                .h(PatrolMgFacility.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(facility -> {
                    if (view != null) view.showFacility(facility);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
