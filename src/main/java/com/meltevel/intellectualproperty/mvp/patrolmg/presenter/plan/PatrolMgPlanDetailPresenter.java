/*
 * Loads one patrol plan by id for the signed-in user and spreads the result over several view
 * callbacks. The constructor stores the activity and attaches the view. getPlanDetail does nothing
 * unless both a view and a current user exist. The view's showLoading runs when the request is
 * subscribed, and results and errors are observed on the Android main thread. The wait dialog is
 * dismissed in doFinally whether the call succeeds or fails.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgPlan;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolPlanDetailView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 巡更计划详情
 */
public class PatrolMgPlanDetailPresenter extends BasePresenter<PatrolPlanDetailView> {

    /**
     * Used only in the RxLife.c call when the request chain is built.
     */
    private AppCompatActivity activity;

    public PatrolMgPlanDetailPresenter(AppCompatActivity activity, PatrolPlanDetailView view) {
        this.activity = activity;
        attachView(view);
    }

    /**
     * 计划的名称、日期、状态与内容，再是它的任务数（没有任务时为空状态）；已过结束日期的计划另有提示。
     * 计划不存在时服务器返回错误，由 onError 显示。
     */
    public void getPlanDetail(int planId) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        k.p("getPatrolPlan")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("planId", planId)
                .h(PatrolMgPlan.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(plan -> {
                    // The view is checked again because it can be gone by the time the response
                    // arrives; returning early skips every show call.
                    if (view == null) return;
                    view.showPlanName(plan.getName());
                    // Both dates are joined with " 至 " into one string: startDate A and endDate B
                    // become "A 至 B".
                    view.showDate(plan.getStartDate() + " 至 " + plan.getEndDate());
                    view.showStatus(plan.getStateText());
                    view.showPlan(plan);
                    // A taskCount of 0 or below takes the empty branch; a count of 3 calls
                    // showPlanCount(3).
                    if (plan.getTaskCount() > 0) view.showPlanCount(plan.getTaskCount());
                    else view.showPlanEmpty();
                    // This check runs after either branch, so an ended plan gets both the count or
                    // empty state and the end notice.
                    if (plan.isEnded()) view.showPlanEnd();
                }, throwable -> {
                    if (view != null) view.onError(throwable.getMessage());
                });
    }
}
