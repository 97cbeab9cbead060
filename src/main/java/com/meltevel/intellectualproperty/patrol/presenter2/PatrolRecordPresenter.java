/*
 * Drives three requests about a single patrol record for the current user, and each reports back
 * to one PatrolTaskView. countRecords loads the record's path points, removeRecord loads the
 * record as a PatrolTask, and updateRecordStatus sends the given status text as a note. All three
 * share one shape: return early without a view or user, show a text on subscribe, hide progress in
 * doFinally, and route success or error to a matching view method. onDestroy clears the view so
 * that late results are ignored.
 */
package com.meltevel.intellectualproperty.patrol.presenter2;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.contract.PatrolTaskView;

import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.k;
import rxhttp.m;
import rxhttp.wrapper.exception.ParseException;

/**
 * 巡更记录Presenter的实现
 */
public class PatrolRecordPresenter implements com.meltevel.intellectualproperty.patrol.contract.PatrolRecordPresenter {

    /**
     * Nulled by onDestroy; the callbacks read it again when they run, not when the request
     * started.
     */
    private PatrolTaskView view;

    public PatrolRecordPresenter(PatrolTaskView v) {
        this.view = v;
    }

    @Override
    public void countRecords(int recordId) {
        UserBean user = App.getInstance().getCurrentUser();

        // The early exit also ensures getLifecycleOwner below is called on a non-null view.
        if (view == null || user == null) return;

        m m2 = (m) k.p("getPatrolRecordPath")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("recordId", recordId);

        m2.i(PatrolMgRecordPath.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    // Hides the progress whatever the outcome, including disposal.
                    if (view != null) view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(list -> {
                    // 加载完成
                    if (view != null) view.onPathsLoaded(list);
                }, (Consumer<Throwable>) throwable -> {
                    if (view != null) {
                        // A parse failure passes its extra value as the code; any other error
                        // passes an empty code and its message to onPathError.
                        if (throwable instanceof ParseException) {
                            ParseException pe = (ParseException) throwable;
                            view.onPathError(pe.a(), pe.getMessage());
                        } else {
                            view.onPathError("", throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks for the record by recordId and passes the single PatrolTask result to onTaskLoaded;
     * nothing is changed locally.
     */
    @Override
    public void removeRecord(int recordId) {
        UserBean user = App.getInstance().getCurrentUser();

        if (view == null || user == null) return;

        m m2 = (m) k.p("getPatrolRecord")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("recordId", recordId);

        m2.h(PatrolTask.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    if (view != null) view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(patrolTask -> {
                             // 加载完成
                             if (view != null) view.onTaskLoaded(patrolTask);

                         }, (Consumer<Throwable>) throwable -> {
                             if (view != null) {
                                 // Errors go to onTaskError, following the same code rule as
                                 // countRecords.
                                 if (throwable instanceof ParseException) {
                                     ParseException pe = (ParseException) throwable;
                                     view.onTaskError(pe.a(), pe.getMessage());
                                 } else {
                                     view.onTaskError("", throwable.getMessage());
                                 }
                             }
                         });
    }

    /**
     * Sends status as the note text of the record. The success result is never read; the view is
     * only told through onPathRequestStart.
     */
    @Override
    public void updateRecordStatus(int recordId, String status) {
        UserBean user = App.getInstance().getCurrentUser();

        if (view == null || user == null) return;

        m m2 = (m) k.p("addPatrolRecordNote")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("recordId", recordId)
                .c("note", status);

        m2.h(String.class)
                .doOnSubscribe(disposable -> {
                    // Shows the upload text instead of the fetching text used by the other two
                    // calls.
                    if (view != null) view.showToast(view.getContext2().getString(R.string.uping));
                })
                .doFinally(() -> {
                    if (view != null) view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(result -> {
                    // 提交完成
                    if (view != null) view.onPathRequestStart();
                }, (Consumer<Throwable>) throwable -> {
                    if (view != null) {
                        // Failures go to onRequestError, following the same code rule as the
                        // loaders.
                        if (throwable instanceof ParseException) {
                            ParseException pe = (ParseException) throwable;
                            view.onRequestError(pe.a(), pe.getMessage());
                        } else {
                            view.onRequestError("", throwable.getMessage());
                        }
                    }
                });

    }
    
    @Override
    public void onDestroy() {
        // After this, no callback reaches the view.
        this.view = null;
    }
}
