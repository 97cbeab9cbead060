/*
 * Backs the work order screen with four calls for the logged-in user. Three of them, for business
 * types, sub-business entries and job states, each name a server action on a request. Each adds
 * the user's punitId and pmuid plus fixed query values, delivers a List to the success consumer,
 * and passes view.getLifecycleOwner() into the stream. The fourth, submitWorkOrder, goes through
 * the callback-based BacklogRepo. A fetching toast appears on subscribe and progress is hidden in
 * doFinally; onDestroy nulls the view, and every callback checks it.
 */
package com.meltevel.intellectualproperty.mvp.workorder.presenter;

import com.alibaba.fastjson.JSON;
import com.rxjava.rxlife.d_2;
import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderState;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderType;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.model.BacklogRepo;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderPresenter;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import rxhttp.k;
import rxhttp.wrapper.exception.ParseException;

public class WorkOrderPresenterImpl implements WorkOrderPresenter {
    private WorkOrderView view;
    private BacklogRepo model;

    public WorkOrderPresenterImpl(WorkOrderView view) {
        this.view = view;
        this.model = BacklogRepo.getInstance();
    }

    @Override
    public void loadBusiTypes() {
        // The user is read before the view check; if either is null the request is skipped
        // entirely, so no toast or progress appears.
        UserBean userBean = App.getInstance().getCurrentUser();
        if (view == null || userBean == null)
            return;

        k request = k.p("getJobBusiTypeList");
        request.c("punitId", userBean.getPunitId());
        request.c("pmuid", userBean.getPmuid());
        // The fixed platform and queryType values are sent as given; loadJobStates uses platform 2
        // instead of 0.
        request.c("platform", 0);
        request.c("queryType", 1);

        ((d_2) ((rxhttp.m) request).i(WorkOrderType.class)
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    if (view != null)
                        view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<List>) list -> {
                    // The list arrives as a raw List and is passed on unchecked as the
                    // WorkOrderType list the view expects.
                    if (view == null)
                        return;
                    view.showBusiTypes(list);
                }, (Consumer<Throwable>) throwable -> {
                    if (view == null)
                        return;
                    // A ParseException passes exception.a() in the code slot along with its
                    // message; any other error passes an empty code and the throwable's message.
                    if (throwable instanceof ParseException) {
                        ParseException exception = (ParseException) throwable;
                        view.showBusiTypeError(exception.a(), exception.getMessage());
                    } else {
                        view.showBusiTypeError("", throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadBusiSubList() {
        UserBean userBean = App.getInstance().getCurrentUser();
        if (view == null || userBean == null)
            return;

        // Mirrors loadBusiTypes step for step; only the action name, the query values and the
        // target view callbacks differ.
        k request = k.p("getJobBusiSubList");
        request.c("punitId", userBean.getPunitId());
        request.c("pmuid", userBean.getPmuid());
        // queryType here is the string "recordChannelType" rather than a number, and no platform
        // value is sent.
        request.c("queryType", "recordChannelType");
        ((d_2) ((rxhttp.m) request).i(WorkOrderType.class)
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    if (view != null)
                        view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<List>) list -> {
                    if (view != null)
                        view.showBusiSubList(list);
                }, (Consumer<Throwable>) throwable -> {
                    if (view == null)
                        return;
                    if (throwable instanceof ParseException) {
                        ParseException exception = (ParseException) throwable;
                        view.showBusiSubError(exception.a(), exception.getMessage());
                    } else {
                        view.showBusiSubError("", throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadJobStates() {
        UserBean userBean = App.getInstance().getCurrentUser();
        if (view == null || userBean == null)
            return;

        // Same pattern again for job states, with platform 2 and queryType 1; results go to
        // showJobStates or showJobStateError.
        k request = k.p("getJobStateList");
        request.c("punitId", userBean.getPunitId());
        request.c("pmuid", userBean.getPmuid());
        request.c("platform", 2);
        request.c("queryType", 1);

        ((d_2) ((rxhttp.m) request).i(WorkOrderState.class)
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    if (view != null)
                        view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner())))
                .a((Consumer<List>) list -> {
                    if (view == null)
                        return;
                    view.showJobStates(list);
                }, (Consumer<Throwable>) throwable -> {
                    if (view == null)
                        return;
                    if (throwable instanceof ParseException) {
                        ParseException exception = (ParseException) throwable;
                        view.showJobStateError(exception.a(), exception.getMessage());
                    } else {
                        view.showJobStateError("", throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void submitWorkOrder(final boolean reqFromIndex, int requestType, String jobId,
                                String busiTypeId, String busiSubId, String regularJobType, String remark) {
        // Sends the caller's filters with the user's ids through BacklogRepo.queryJobList and
        // shows the returned jobs. reqFromIndex alone decides whether a fetching toast appears in
        // onStart and whether progress is hidden afterwards.
        if (view == null)
            return;

        UserBean userBean = App.getInstance().getCurrentUser();
        if (userBean == null)
            return;

        String punitId = userBean.getPunitId();
        String pmuid = userBean.getPmuid();
        model.queryJobList(view.getContext2(), punitId, pmuid, jobId, requestType, busiTypeId, busiSubId, regularJobType, remark, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null)
                    return;
                if (reqFromIndex)
                    view.showToast(view.getContext2().getString(R.string.geting));
            }

            @Override
            public void onError(String code, String message) {
                if (view == null)
                    return;
                if (reqFromIndex)
                    view.hideProgress();

                view.showJobsError(message);
            }

            @Override
            public void onComplete(String data) {
                if (view == null)
                    return;

                // The reply is parsed with fastjson into JobBeans, the same shape JobPresenterImpl
                // uses.
                List<JobBean> array = JSON.parseArray(data, JobBean.class);
                view.showJobs(array);
                if (reqFromIndex)
                    view.hideProgress();
            }
        });
    }
}
