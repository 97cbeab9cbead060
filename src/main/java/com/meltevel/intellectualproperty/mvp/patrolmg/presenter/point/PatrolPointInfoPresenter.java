/*
 * Fetches the details of one patrol point by id and hands the result object to the view. It
 * returns early without a view or user, shows loading when subscribed, and observes results on the
 * main thread. The wait dialog is dismissed in doFinally on either outcome.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.point;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDeviceInfo;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.device.PatrolDeviceView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 巡更点（信标）信息
 */
public class PatrolPointInfoPresenter extends BasePresenter<PatrolDeviceView> {

    private AppCompatActivity activity;

    public PatrolPointInfoPresenter(AppCompatActivity activity, PatrolDeviceView view) {
        this.activity = activity;
        attachView(view);
    }

    /**
     * id identifies the point; the user's punitId and pmuid go along so the lookup is made for the
     * current user's project.
     */
    public void getDeviceInfo(int id) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        k.p("getPatrolPointInfo")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("id", id)
                .h(PatrolDeviceInfo.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(info -> {
                    // The info object goes to showDevice as received; failures pass their message
                    // to showError.
                    if (view != null) view.showDevice(info);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
