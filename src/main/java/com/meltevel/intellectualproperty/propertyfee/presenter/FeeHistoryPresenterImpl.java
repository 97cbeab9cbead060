/*
 * Presenter that loads a page of paid property fees through PropertyFeeApi and feeds them to a
 * PropertyFeeListView. The call passes a begin and end value, an estate id, a check flag and a
 * page number. It implements PropertyFeePaymentView, whose showPayment starts the load with the
 * current user's punitId and pmuid. onDestroy nulls the view, and each callback checks it first.
 */
package com.meltevel.intellectualproperty.propertyfee.presenter;

import com.rxjava.rxlife.d_2;
import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.request.PropertyFeeApi;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeeListView;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeePaymentView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class FeeHistoryPresenterImpl implements PropertyFeePaymentView {

    private PropertyFeeListView view;

    public FeeHistoryPresenterImpl(PropertyFeeListView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }

    /**
     * This chain has no doFinally step. After subscription, the view hears only showFees or
     * showFeeResult.
     */
    @Override
    public void showPayment(long begin, long end, long estateId, boolean check, int page, boolean show) {
        UserBean user = App.getInstance().getCurrentUser();
        if (null == view || null == user) return;
        //noinspection unchecked
        ((d_2) PropertyFeeApi.getPaidFees(view.getLifecycleOwner(), user.getPunitId(), user.getPmuid(), begin, end, estateId, check, page)
                .doOnSubscribe(d -> {
                    if (view == null) return;
                    // showFeeEmpty is called on subscription only when show is true.
                    if (null != view && show) {
                        view.showFeeEmpty();
                    }
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<List>) defFees -> {
                    if (view == null) return;
                    // The raw List is passed to showFees as received.
                    view.showFees(defFees);
                }, (Consumer<Throwable>) e -> {
                    if (view == null) return;
                    // ParseException supplies its a() value as the tag; any other error gives an
                    // empty tag and its message.
                    if (e instanceof ParseException) {
                        ParseException pe = (ParseException) e;
                        view.showFeeResult(pe.a(), pe.getMessage());
                    } else {
                        view.showFeeResult("", e.getMessage());
                    }
                });
    }
}
