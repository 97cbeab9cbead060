/*
 * Loads the detail of one visitor reservation for the view and shows a loading state for the
 * length of the request. onDestroy clears the view; later calls return at once and late results
 * are dropped.
 */
package com.meltevel.intellectualproperty.mvp.visitor.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.visitor.contract.VisitorReservationView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 访客预约详情
 */
public class VisitorReservationPresenter implements BasePresenter2 {
    private VisitorReservationView view;

    public VisitorReservationPresenter(VisitorReservationView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    public void loadReservation(String punitId, int id) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;
        // Shown before the request starts. doFinally hides it on the main thread whether the
        // request succeeds, fails or is disposed, so the loading state never sticks.
        view.showReservationsLoading();
        k.p("getVisitorReservationDetail")
                .c("pmuid", user.getPmuid())
                .c("punitId", punitId)
                .c("id", id)
                .h(VisitorReservation.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) view.hideReservationsLoading();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(reservation -> {
                    // Success and failure both re-check the view, which onDestroy may have cleared
                    // meanwhile.
                    if (view != null) view.showReservation(reservation);
                }, e -> {
                    if (view != null) view.showReservationFailure(e.getMessage());
                });
    }
}
