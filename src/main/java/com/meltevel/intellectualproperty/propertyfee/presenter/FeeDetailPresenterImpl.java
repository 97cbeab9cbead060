/*
 * Presenter that loads the charge details for one charge id through PropertyFeeApi and hands them
 * to a PropertyFeeChargeDetailView. It implements PropertyFeeChargeView, whose showChargeState
 * starts the load. The current user's punitId and pmuid, and the view's lifecycle owner, go into
 * the API call. Failures reach showChargeResult as a tag and message. onDestroy clears the view,
 * and each callback checks it for null.
 */
package com.meltevel.intellectualproperty.propertyfee.presenter;

import com.rxjava.rxlife.d_2;
import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.request.PropertyFeeApi;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeeChargeDetailView;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeeChargeView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class FeeDetailPresenterImpl implements PropertyFeeChargeView {

    private PropertyFeeChargeDetailView view;

    public FeeDetailPresenterImpl(PropertyFeeChargeDetailView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }

    @Override
    public void showChargeState(long chargeId, boolean show) {
        // Only the view is checked. The user is dereferenced for punitId and pmuid, so a current
        // user must exist before this is called.
        if (view == null) return;
        // show is forwarded to PropertyFeeApi unchanged; the toast below is shown whatever its
        // value.
        UserBean user = App.getInstance().getCurrentUser();
        //noinspection unchecked
        ((d_2) PropertyFeeApi.getPaidFeeChargeDetails(view.getLifecycleOwner(), user.getPunitId(), user.getPmuid(), chargeId, show)
                .doOnSubscribe(d -> {
                    if (view == null) return;
                    view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    if (view == null) return;
                    // hideProgress runs after the result, the error or disposal.
                    view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<List>) details -> {
                    if (view == null) return;
                    // details arrive as a raw List and go to showChargeDetails unchanged.
                    view.showChargeDetails(details);
                }, (Consumer<Throwable>) e -> {
                    if (view == null) return;
                    // A ParseException passes its a() value as the tag; other errors pass an empty
                    // tag with their message.
                    if (e instanceof ParseException) {
                        ParseException pe = (ParseException) e;
                        view.showChargeResult(pe.a(), pe.getMessage());
                    } else {
                        view.showChargeResult("", e.getMessage());
                    }
                });
    }
}
