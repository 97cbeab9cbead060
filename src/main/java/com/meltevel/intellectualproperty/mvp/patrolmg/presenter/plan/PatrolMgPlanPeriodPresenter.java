/*
 * Fetches the patrol period choices for the current user and passes them to the view with showIds.
 * The flow matches the other plan presenters. Nothing is sent without a view and a user, loading
 * shows on subscribe, and the wait dialog is dismissed in doFinally on either outcome.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolIdListView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 巡更周期：计划可选的间隔天数
 */
public class PatrolMgPlanPeriodPresenter extends BasePresenter<PatrolIdListView> {

    private AppCompatActivity activity;

    public PatrolMgPlanPeriodPresenter(AppCompatActivity activity, PatrolIdListView view) {
        this.activity = activity;
        attachView(view);
    }

    public void getPeriods() {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        // Unlike the other plan requests there is no plan or type argument, so the choices depend
        // only on the user's punitId and pmuid.
        k.p("getPatrolPlanPeriods")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .i(Integer.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(days -> {
                    // The response value goes to showIds unchanged; errors reach showError with
                    // the throwable's message.
                    if (view != null) view.showIds(days);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
