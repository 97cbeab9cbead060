/*
 * Lists and deletes FTM devices for the current user by building rxhttp requests directly, not
 * through a service singleton. Both methods return before any request when there is no view or
 * user. They show a progress message on subscription, hide it in doFinally, and pass the view's
 * lifecycle owner into the chain. On failure, the first argument sent to the view is e.a() from a
 * ParseException, or an empty string for any other error. Deletion reports to showFtmEdit and
 * listing to showFtmError.
 */
package com.meltevel.intellectualproperty.device.presenter;

import android.content.Context;

import com.rxjava.rxlife.f_2;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.device.DeviceFtm;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceFtmView;

import rxhttp.k;
import rxhttp.m;
import rxhttp.wrapper.exception.ParseException;

public class FtmDevicePresenter extends BasePresenter<DeviceFtmView> {

    private Context context;

    public FtmDevicePresenter(Context context, DeviceFtmView view) {
        this.context = context;
        attachView(view);
    }

    public void deleteFtmDevice(int id){
        UserBean user = App.getInstance().getCurrentUser();
        // The early return also protects the later view.getLifecycleOwner() call, which needs a
        // non-null view.
        if (view == null || user == null) return;

        m request = (m) k.p("deleteFtmDevice");
        request.c("pmuid", user.getPmuid());
        request.c("punitId", user.getPunitId());
        request.c("ftmId", id);

        request.h(String.class)
                .doOnSubscribe(disposable -> {
                    if(view != null) view.showMessage(context.getString(R.string.delete));
                })
                .doFinally(() -> {
                    if(view != null) view.hideLoading();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(result -> {
                    // On success the list view is set to its empty state, and the result string is
                    // not examined.
                    if(view != null) view.showFtmEmpty();
                }, error -> {
                    if(view == null) return;
                    if (error instanceof ParseException) {
                        ParseException e = (ParseException) error;
                        view.showFtmEdit(e.a(), e.getMessage());
                    } else {
                        view.showFtmEdit("", error.getMessage());
                    }
                });
    }

    public void loadFtmDevices(int page, String keyword, boolean isLoading){
        UserBean user = App.getInstance().getCurrentUser();
        if(view == null || user == null) return;

        m request = (m) k.p("findFtmDevices");
        request.c("pmuid", user.getPmuid());
        request.c("punitId", user.getPunitId());
        request.c("page", page);
        // The third argument is false when StringUtils.isEmpty reports the keyword empty, so null
        // and blank keywords are passed along with that flag.
        request.d("keyword", keyword, !StringUtils.isEmpty(keyword));

        request.i(DeviceFtm.class)
                .doOnSubscribe(disposable -> {
                    // isLoading gates both showing and hiding, so quiet page loads show no
                    // progress. The message uses the same delete string as deleteFtmDevice.
                    if(view != null && isLoading) view.showMessage(context.getString(R.string.delete));
                })
                .doFinally(() -> {
                    if(view != null && isLoading) view.hideLoading();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(ftms -> {
                    // Each lambda re-checks the view because the response can arrive after it is
                    // detached.
                    if(view != null) view.showFtms(ftms);
                }, error -> {
                    if(view == null) return;
                    if (error instanceof ParseException) {
                        ParseException e = (ParseException) error;
                        view.showFtmError(e.a(), e.getMessage());
                    } else {
                        view.showFtmError("", error.getMessage());
                    }
                });
    }

}
