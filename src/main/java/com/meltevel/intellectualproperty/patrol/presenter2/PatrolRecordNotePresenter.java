/*
 * Requests the notes of one patrol record for the current user. It hands the resulting
 * PatrolTaskNote list, or the error, to the attached PatrolTaskNoteView. onDestroy clears the view
 * reference and each callback checks it, so results that arrive afterwards are dropped.
 */
package com.meltevel.intellectualproperty.patrol.presenter2;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTaskNote;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.contract.PatrolPointPresenter;
import com.meltevel.intellectualproperty.patrol.contract.PatrolTaskNoteView;

import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.k;
import rxhttp.m;
import rxhttp.wrapper.exception.ParseException;

/**
 * 巡更记录备注Presenter的实现
 */
public class PatrolRecordNotePresenter implements PatrolPointPresenter {

    private PatrolTaskNoteView view;

    public PatrolRecordNotePresenter(PatrolTaskNoteView v) {
        this.view = v;
    }

    @Override
    public void selectPoint(int recordId) {
        UserBean user = App.getInstance().getCurrentUser();

        // Without a view or a user nothing is requested, and the view hears nothing.
        if (view == null || user == null) return;

        m m2 = (m) k.p("getPatrolRecordNotes")
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("recordId", recordId);

        m2.i(PatrolTaskNote.class)
                .doOnSubscribe(disposable -> {
                    // Shown on subscribe, before the response, with the same fetching text the
                    // other presenters use.
                    if (view != null) view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the progress is hidden
                    // in every case.
                    if (view != null) view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(list -> {
                    // 加载完成
                    if (view != null) {
                        // The parsed list goes to the view as it is, with no filtering or sorting
                        // here.
                        view.onNotesLoaded(list);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    if (view != null) {
                        // A parse failure forwards its extra value as the code; any other error
                        // uses an empty code with its message.
                        if (throwable instanceof ParseException) {
                            ParseException pe = (ParseException) throwable;
                            view.onNoteError(pe.a(), pe.getMessage());
                        } else {
                            view.onNoteError("", throwable.getMessage());
                        }
                    }
                });
    }
    
    @Override
    public void onDestroy() {
        this.view = null;
    }
}
