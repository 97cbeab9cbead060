/*
 * Presenter for leave records shown through a TempPassView. loadLeaves fetches one page of
 * TempPass entries, and deleteLeave removes one entry by id. Each call takes pmuid and punitId
 * from App's current user and returns early when the user or the view is null. Results go to
 * showLeaves or onLeaveDeleted, and errors to showLoadError or showDeleteError as a tag and
 * message. onDestroy nulls the view, and every callback checks it, so late results are ignored.
 */
package com.meltevel.intellectualproperty.leave.presenter;

import android.annotation.SuppressLint;

import com.rxjava.rxlife.d_2;
import com.rxjava.rxlife.f_2;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.temppass.TempPass;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.leave.view.TempPassPresenter;
import com.meltevel.intellectualproperty.leave.view.TempPassView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import rxhttp.k;
import rxhttp.wrapper.exception.ParseException;

public class TempPassPresenterImpl implements TempPassPresenter {

    private TempPassView view;

    public TempPassPresenterImpl(TempPassView view) {
        this.view = view;
    }

    /**
     * page is sent as pageNum without any range check. show gates only the toast and hideProgress,
     * never the delivery of results or errors.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadLeaves(String burId, int buId, String keyWord, boolean show, int page) {
        UserBean user = App.getInstance().getCurrentUser();
        if (null == view || null == user) return;
        ((d_2) k.p("getLeaveList")
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("burId", burId)
                .d("peopleId", buId, buId != -1)
                .d("keyword", keyWord, !StringUtils.isEmpty(keyWord))
                .c("pageNum", page)
                .i(TempPass.class)
                .doOnSubscribe(d -> {
                    // With show false, neither showToast nor the matching hideProgress below is
                    // called, yet the list or the error still reaches the view.
                    if (null != view && show) {
                        view.showToast(view.getContext2().getString(R.string.geting));
                    }
                })
                .doFinally(() -> {
                    if (null != view && show) {
                        view.hideProgress();
                    }
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<List<TempPass>>) response -> {
                    // The List<TempPass> is passed to showLeaves as received.
                    if (null == view) return;
                    view.showLeaves(response);
                }, (Consumer<Throwable>) e -> {
                    if (null == view) return;
                    // ParseException passes its a() value as the tag; other errors pass an empty
                    // tag with their message.
                    if (e instanceof ParseException) {
                        ParseException pe = (ParseException) e;
                        view.showLoadError(pe.a(), pe.getMessage());
                    } else {
                        view.showLoadError("", e.getMessage());
                    }
                });
    }

    /**
     * liveId is sent under the field id, and the String result goes to onLeaveDeleted.
     */
    @SuppressLint("CheckResult")
    @Override
    public void deleteLeave(int liveId) {
        UserBean user = App.getInstance().getCurrentUser();
        if (null == view || null == user) return;
        ((d_2) k.p("deleteLeave")
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("id", liveId)
                .h(String.class)
                .doOnSubscribe(d -> {
                    if (null == view) return;
                    if (null != view) {
                        // Shows the R.string.delete text when the chain is subscribed.
                        view.showToast(view.getContext2().getString(R.string.delete));
                    }
                })
                .doFinally(() -> {
                    if (null == view) return;
                    // doFinally calls hideProgress after the result, the error or disposal.
                    if (null != view) {
                        view.hideProgress();
                    }
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<String>) res -> {
                    if (null == view) return;
                    view.onLeaveDeleted(res);
                }, (Consumer<Throwable>) e -> {
                    if (null == view) return;
                    // Errors map to showDeleteError the same way as in loadLeaves.
                    if (e instanceof ParseException) {
                        ParseException pe = (ParseException) e;
                        view.showDeleteError(pe.a(), pe.getMessage());
                    } else {
                        view.showDeleteError("", e.getMessage());
                    }
                });
    }

    /**
     * Nulling the view makes both methods and all pending callbacks no-ops.
     */
    @Override
    public void onDestroy() {
        this.view = null;
    }
}
