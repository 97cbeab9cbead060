/*
 * Fetches one page of visit records for a work order and shows them on a VisitView. showTabState
 * reads the current user and builds a queryVisitRecord request with the pmuid, punitId, jobId and
 * page values. JobVisitRecord.class is passed to the response step, and the success callback hands
 * its list to showVisitRecords. onDestroy clears the view, and each callback checks it before use.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.JobVisitRecord;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.workorder.view.JobTabView;
import com.meltevel.intellectualproperty.workorder.view.VisitView;

import rxhttp.k;
import rxhttp.m;
import rxhttp.wrapper.exception.ParseException;

/**
 * <pre>
 *
 * 类描述：工单回访记录
 *
 * </pre>
 */
public class VisitRecordPresenter implements JobTabView {
    private VisitView view;

    public VisitRecordPresenter(VisitView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void showTabState(String jobId, boolean isShowDialog, int page) {
        // Nothing is sent when there is no view or no logged-in user.
        UserBean bean = App.getInstance().getCurrentUser();
        if (view == null || bean == null)
            return;
        m request = (m) k.p("queryVisitRecord");
        request.c("pmuid", bean.getPmuid());
        request.c("punitId", bean.getPunitId());
        request.c("jobId", jobId);
        // page is passed through unchanged, so the caller decides where paging starts.
        request.c("page", page);
        request.i(JobVisitRecord.class)
                .doOnSubscribe(disposable -> {
                    if (view != null && isShowDialog)
                        view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    if (view != null && isShowDialog)
                        view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(list -> {
                    if (view != null)
                        view.showVisitRecords(list);
                }, throwable -> {
                    // A ParseException reports e.a() with its message through showVisitResult. Any
                    // other error reports an empty code.
                    if (view != null) {
                        if (throwable instanceof ParseException) {
                            ParseException e = (ParseException) throwable;
                            view.showVisitResult(e.a(), e.getMessage());
                        } else {
                            view.showVisitResult("", throwable.getMessage());
                        }
                    }
                });
    }
}
