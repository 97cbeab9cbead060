/*
 * Loads one visitor record by project and record id, and resends that visitor's pass SMS, each as
 * a single request whose result or error goes back to the view on the main thread. onDestroy
 * clears the view, after which calls do nothing and late results are dropped.
 */
package com.meltevel.intellectualproperty.mvp.visitor.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.visitor.contract.VisitorRecordView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 访客记录详情与重发通行短信
 */
public class VisitorRecordPresenter implements BasePresenter2 {
    private VisitorRecordView view;

    public VisitorRecordPresenter(VisitorRecordView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Requires a signed-in user for pmuid, but punitId comes from the caller rather than from the
     * current user.
     */
    public void loadRecord(String punitId, int id) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;
        k.p("getVisitorRecordDetail")
                .c("pmuid", user.getPmuid())
                .c("punitId", punitId)
                .c("id", id)
                .h(VisitorRecord.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success or failure, so onRecordsLoaded can end the loading state
                    // in both cases.
                    if (view != null) view.onRecordsLoaded();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(record -> {
                    if (view != null) view.showVisitorRecord(record);
                }, e -> {
                    if (view != null) view.showLoadFailed(e.getMessage());
                });
    }

    public void resendSms(String punitId, int id) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;
        // The toast appears before the request, and hideProgress in doFinally closes it however
        // the request ends.
        view.showToast(view.getContext2().getString(R.string.uping));
        k.p("resendVisitorSms")
                .c("pmuid", user.getPmuid())
                .c("punitId", punitId)
                .c("id", id)
                .h(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(msg -> {
                    // The success value is the response read as a String and handed to the view
                    // unchanged.
                    if (view != null) view.showSmsSent(msg);
                }, e -> {
                    if (view != null) view.showSmsError(e.getMessage());
                });
    }
}
