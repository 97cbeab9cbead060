/*
 * Presenter for a leave screen with two operations: submitting a leave and loading a list of
 * people attributes, each reported to the PeopleAttrView it was built with. Both operations read
 * pmuid and punitId from App's current user. Both return without doing anything if that user or
 * the view is null. onDestroy clears the view, and every callback checks for null first, so
 * results that arrive afterwards are dropped.
 */
package com.meltevel.intellectualproperty.leave.presenter;

import android.annotation.SuppressLint;

import com.rxjava.rxlife.d_2;
import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.common.PeopleAttr;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.leave.view.LeavePresenter;
import com.meltevel.intellectualproperty.leave.view.PeopleAttrView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import rxhttp.k;
import rxhttp.wrapper.exception.ParseException;

public class LeavePresenterImpl implements LeavePresenter {

    /**
     * Set in the constructor and nulled by onDestroy; both methods and all their callbacks test it
     * before use.
     */
    private PeopleAttrView view;

    public LeavePresenterImpl(PeopleAttrView view) {
        this.view = view;
    }

    /**
     * buId is sent under the field peopleId, leaveType under type and reason under content.
     * startTime and endTime are passed on unchanged as longs.
     */
    @Override
    @SuppressLint("CheckResult")
    public void submitLeave(String burId, int buId, int leaveType, String reason, long startTime, long endTime) {

        UserBean user = App.getInstance().getCurrentUser();
        // A missing user or view ends the call silently: nothing is started and the view gets no
        // error.
        if (null == view || null == user) return;

        ((d_2) k.p("submitLeave")
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("burId", burId)
                .c("peopleId", buId)
                .c("type", leaveType)
                .c("content", reason)
                .c("beginTime", startTime)
                .c("endTime", endTime)
                .h(String.class)
                .doOnSubscribe(d -> {
                    if (view == null) return;
                    // Runs when the chain is subscribed and shows the R.string.uping text through
                    // showToast.
                    view.showToast(view.getContext2().getString(R.string.uping));
                })
                .doFinally(() -> {
                    if (view == null) return;
                    // doFinally runs after the result, the error or disposal, so hideProgress is
                    // reached whatever the outcome.
                    view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<String>) res -> {
                    if (view == null) return;
                    // The String result is handed to onLeaveSubmitted unchanged.
                    view.onLeaveSubmitted(res);
                }, (Consumer<Throwable>) e -> {
                    if (view == null) return;
                    // A ParseException supplies its a() value as the tag. Any other Throwable gets
                    // an empty tag and only its message, which may be null.
                    if (e instanceof ParseException) {
                        ParseException pe = (ParseException) e;
                        view.showLeaveError(pe.a(), pe.getMessage());
                    } else {
                        view.showLeaveError("", e.getMessage());
                    }
                });

    }

    /**
     * peopleAttrType must be non-null, since getVal() is called on it while the fields are built.
     * The same object is handed back with the list, so the view receives the requested type
     * alongside the attributes.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadPeopleAttrs(PeopleAttrType peopleAttrType) {
        UserBean user = App.getInstance().getCurrentUser();
        if (null == view || null == user) return;

        ((d_2) k.p("getPeopleAttrTypeList")
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("type", peopleAttrType.getVal())
                .i(PeopleAttr.class)
                .doOnSubscribe(d -> {
                    if (view == null) return;
                    // Shows the R.string.geting text when the chain is subscribed.
                    view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    if (view == null) return;
                    view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<List<PeopleAttr>>) attrs -> {
                    if (view == null) return;
                    view.showPeopleAttrs(peopleAttrType, attrs);
                }, (Consumer<Throwable>) e -> {
                    if (view == null) return;
                    // Same error mapping as submitLeave, but reported through showAttrError.
                    if (e instanceof ParseException) {
                        ParseException pe = (ParseException) e;
                        view.showAttrError(pe.a(), pe.getMessage());
                    } else {
                        view.showAttrError("", e.getMessage());
                    }
                });
    }

    /**
     * After this, both methods return at once, and any pending callback sees null and does
     * nothing.
     */
    @Override
    public void onDestroy() {
        this.view = null;
    }
}
