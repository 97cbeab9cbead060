/*
 * Loads the work groups for the current user's unit and a job type, and shows them on a
 * WorkGroupView. showToggleState calls WorkGroupApi.getWorkGroups with the user's punitId and
 * pmuid. It empties the view when the call is subscribed, then shows either the groups or an error
 * code and message. onDestroy clears the view, and each callback checks it first.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.workorder.view.ToggleView;
import com.meltevel.intellectualproperty.workorder.view.WorkGroupView;
import com.meltevel.intellectualproperty.request.WorkGroupApi;

import rxhttp.wrapper.exception.ParseException;

/**
 * <pre>
 *
 * 类描述：工作组
 *
 * </pre>
 */
public class JobListPresenter implements ToggleView {
    private WorkGroupView view;

    public JobListPresenter(WorkGroupView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * isShowDialog is not read. The empty state is shown on every call at subscription, so old
     * groups disappear while the new ones load.
     */
    @Override
    public void showToggleState(String jobType, boolean isShowDialog) {
        if (view == null) return;
        UserBean bean = App.getInstance().getCurrentUser();
        WorkGroupApi.getWorkGroups(view.getLifecycleOwner(), bean.getPunitId(), bean.getPmuid(), jobType)
                .doOnSubscribe(disposable -> {
                    if (view == null) return;
                    view.showEmpty();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(workGroups -> {
                    if (view == null) return;
                    view.showWorkGroups(workGroups);
                }, throwable -> {
                    if (view == null) return;
                    // A ParseException gives its e.a() value as the code for showGroupResult.
                    // Other errors give an empty code with their message.
                    if (throwable instanceof ParseException) {
                        ParseException e = (ParseException) throwable;
                        view.showGroupResult(e.a(), e.getMessage());
                    } else {
                        view.showGroupResult("", throwable.getMessage());
                    }
                });
    }
}
