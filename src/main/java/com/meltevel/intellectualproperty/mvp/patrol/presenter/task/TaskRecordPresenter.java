/*
 * Loads the checkpoints on a patrol task's route, each with its sign-in status, and shows them in
 * the view. getRecordPaths sends the user ids and passes the task id as recordId. It shows the
 * loader when the chain is subscribed and moves results to the main thread. It dismisses the
 * shared wait dialog however the chain ends, and hands either the list or the error message to the
 * view.
 */
package com.meltevel.intellectualproperty.mvp.patrol.presenter.task;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.task.PatrolTaskPathView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 巡更任务的签到记录：任务路线上的各巡更点及其签到情况
 */
public class TaskRecordPresenter extends BasePresenter<PatrolTaskPathView> {

    private AppCompatActivity activity;

    public TaskRecordPresenter(AppCompatActivity activity, PatrolTaskPathView view) {
        this.activity = activity;
        attachView(view);
    }

    public void getRecordPaths(int taskId) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        k.p("getPatrolRecordPath") // 接口方法
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("recordId", taskId) // 巡更记录id
                .i(PatrolMgRecordPath.class)
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe comes before observeOn, so showLoading runs on the thread that
                    // subscribes rather than on the main-thread scheduler chosen below.
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(list -> {
                    if (view != null) view.showRecordPaths(list);
                }, throwable -> {
                    if (view != null) view.onError(throwable.getMessage());
                });
    }
}
