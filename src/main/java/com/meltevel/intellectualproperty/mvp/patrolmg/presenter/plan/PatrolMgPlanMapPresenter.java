/*
 * Fetches the patrol routes available for one plan type and hands the single result object to the
 * view. The call is skipped when no view is attached or no user is signed in. Loading is shown on
 * subscribe, results are observed on the main thread, and doFinally dismisses the wait dialog
 * after success or error.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgMap;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolMapView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 巡更路线（设施分组）：一种计划类型可选的路线
 */
public class PatrolMgPlanMapPresenter extends BasePresenter<PatrolMapView> {

    private AppCompatActivity activity;

    public PatrolMgPlanMapPresenter(AppCompatActivity activity, PatrolMapView view) {
        this.activity = activity;
        attachView(view);
    }

    /**
     * The result depends only on type and the current user's punitId and pmuid; nothing is cached,
     * so each call sends a fresh request.
     */
    public void getRouteMap(int type) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        k.p("getPatrolRoutes")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("type", type) // PatrolMgTypeEm.value
                .h(PatrolMgMap.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(map -> {
                    // The null checks in both callbacks keep a late response from reaching a view
                    // that is no longer set.
                    if (view != null) view.showMap(map);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
