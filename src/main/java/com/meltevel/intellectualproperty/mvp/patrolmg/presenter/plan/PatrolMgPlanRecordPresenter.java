/*
 * Fetches the check-in records of one plan's tasks and passes them to the view. It needs an
 * attached view and a signed-in user, shows loading on subscribe, and observes on the main thread.
 * doFinally dismisses the wait dialog after success or error.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolRecordPathView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 计划的巡更记录：该计划各任务中的签到
 */
public class PatrolMgPlanRecordPresenter extends BasePresenter<PatrolRecordPathView> {

    private AppCompatActivity activity;

    public PatrolMgPlanRecordPresenter(AppCompatActivity activity, PatrolRecordPathView view) {
        this.activity = activity;
        attachView(view);
    }

    public void getPlanRecords(int planId) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        // Only planId and the user's punitId and pmuid go with the request; there is no paging, so
        // the whole record set arrives in one response.
        k.p("getPatrolPlanRecords")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("planId", planId)
                .i(PatrolMgRecordPath.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(list -> {
                    // The response goes to showRecordPaths unchanged; on failure the throwable's
                    // message goes to showError.
                    if (view != null) view.showRecordPaths(list);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
