/*
 * Creates a patrol label with the given name for the logged-in user's unit. addLabel sends the
 * name with the user ids and shows an uploading message when the chain is subscribed. On the main
 * thread it calls showEmpty on success or onError with the throwable's message on failure. The
 * wait dialog is dismissed in every case.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.label;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.label.PatrolLabelDetailView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 新增巡更标签
 */
public class PatrolMgLabelAddPresenter extends BasePresenter<PatrolLabelDetailView> {

    private AppCompatActivity activity;

    public PatrolMgLabelAddPresenter(AppCompatActivity activity, PatrolLabelDetailView view) {
        this.activity = activity;
        attachView(view);
    }

    public void addLabel(String name) {
        UserBean user = App.getInstance().getCurrentUser();
        // No request is sent and no message is shown when the view or the user is missing.
        if (view == null || user == null) return;

        k.p("addPatrolLabel")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("name", name)
                .h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showMessage(activity.getString(R.string.uping));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(result -> {
                    // The reply string is not inspected, so any successful response counts as the
                    // label being created.
                    if (view != null) view.showEmpty();
                }, throwable -> {
                    if (view != null) view.onError(throwable.getMessage());
                });
    }
}
