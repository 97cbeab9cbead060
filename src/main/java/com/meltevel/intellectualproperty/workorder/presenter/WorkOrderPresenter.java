/*
 * Runs work-order actions for one detail screen: dispatching, evaluating, taking an order, generic
 * operations with or without a note, loading the detail, and finding a unit to broadcast a switch
 * event. Each method reads the current user and returns early without a view or a user. The
 * request methods other than showImage show the uping or geting toast on subscribe and hide
 * progress in doFinally. They then report success or failure to a matching pair of view methods.
 * onDestroy clears the view, and the callbacks check it before use.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderDetail;
import com.meltevel.intellectualproperty.em.workorder.WorkOrderCommitType;
import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.workorder.view.WorkOrderCommitView;
import com.meltevel.intellectualproperty.workorder.view.WorkOrderDetailView;

import rxhttp.k;
import rxhttp.m;
import rxhttp.wrapper.exception.ParseException;

/**
 * <pre>
 *
 * 类描述：工单提交
 *
 * </pre>
 */
public class WorkOrderPresenter implements WorkOrderCommitView {
    /**
     * The only state; it is nulled by onDestroy, and callbacks test it before each UI call.
     */
    private WorkOrderDetailView view;

    public WorkOrderPresenter(WorkOrderDetailView view) {
        this.view = view;
    }

    /**
     * 分派工单
     */
    @Override
    public void showCommitDialog(WorkOrderCommitType commitType, String jobId, String note, String receiveIds) {
        // Dispatches the order using the user's own punitId. On success the view gets commitType
        // and its description. On failure, showOrderList gets the code and message.
        UserBean bean = App.getInstance().getCurrentUser();
        if (view == null || bean == null)
            return;
        m request = (m) k.p("dispatchJob");
        request.c("pmuid", bean.getPmuid());
        request.c("punitId", bean.getPunitId());
        request.c("jobId", jobId);
        // commitType is dereferenced here, so it must not be null.
        request.c("type", commitType.getCode());
        request.c("receiveIds", receiveIds);
        // The third argument is true only for a non-blank note: for example, false for null, "" or
        // "  ", true for "ok".
        request.d("note", note, !StringUtils.isBlank(note));
        request.h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showToast(view.getContext2().getString(R.string.uping));
                })
                .doFinally(() -> {
                    // doFinally also runs on error and disposal, so progress is hidden however the
                    // call ends.
                    if (view != null)
                        view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(s -> {
                    if (view != null)
                        view.showCommitType(commitType, commitType.getDesc());
                }, throwable -> {
                    if (view != null) {
                        if (throwable instanceof ParseException) {
                            ParseException e = (ParseException) throwable;
                            view.showOrderList(e.a(), e.getMessage());
                        } else {
                            view.showOrderList("", throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 服务评价
     */
    @Override
    public void showTimeSlot(String punitId, String jobId, int level, String note) {
        // Evaluates the service. The punitId argument is not read; the unit comes from the current
        // user, and level and note are passed as given.
        UserBean bean = App.getInstance().getCurrentUser();
        if (view == null || bean == null)
            return;
        m request = (m) k.p("evaluateJob");
        request.c("pmuid", bean.getPmuid());
        request.c("punitId", bean.getPunitId());
        request.c("jobId", jobId);
        request.c("level", level);
        request.c("note", note);
        request.h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showToast(view.getContext2().getString(R.string.uping));
                })
                .doFinally(() -> {
                    if (view != null)
                        view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(s -> {
                    // Success shows the Evaluate description as the title whatever level was
                    // given. Failures go to showDepartment.
                    if (view != null)
                        view.showTitle(WorkOrderCommitType.Evaluate.getDesc());
                }, throwable -> {
                    if (view != null) {
                        if (throwable instanceof ParseException) {
                            ParseException e = (ParseException) throwable;
                            view.showDepartment(e.a(), e.getMessage());
                        } else {
                            view.showDepartment("", throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 接单
     */
    @Override
    public void showCheckHint(String punitId, String jobId) {
        // Takes the order for the given punitId rather than the user's unit.
        UserBean bean = App.getInstance().getCurrentUser();
        if (view == null || bean == null)
            return;
        m request = (m) k.p("receiveJob");
        request.c("pmuid", bean.getPmuid());
        request.c("punitId", punitId);
        request.c("jobId", jobId);
        request.h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showToast(view.getContext2().getString(R.string.uping));
                })
                .doFinally(() -> {
                    if (view != null)
                        view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(s -> {
                    // The server's reply string s is shown directly as the message.
                    if (view != null)
                        view.showMessage(s);
                }, throwable -> {
                    if (view != null) {
                        if (throwable instanceof ParseException) {
                            ParseException e = (ParseException) throwable;
                            view.showFilter(e.a(), e.getMessage());
                        } else {
                            view.showFilter("", throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 不带备注的工单操作
     * @param commitType
     * @param punitId
     * @param jobId
     */
    @Override
    public void showCommitTypeChoice(WorkOrderCommitType commitType, String punitId, String jobId) {
        // A null note fails the non-blank check below, so this performs the operation with no
        // note.
        showCommitConfirm(commitType, punitId, jobId, null);
    }

    /**
     * 工单操作
     */
    @Override
    public void showCommitConfirm(WorkOrderCommitType commitType, String punitId, String jobId, String note) {
        UserBean bean = App.getInstance().getCurrentUser();
        if (view == null || bean == null)
            return;
        m request = (m) k.p("operateJob");
        request.c("pmuid", bean.getPmuid());
        request.c("punitId", punitId);
        request.c("jobId", jobId);
        // The condition is true only when the type's code is not -1, so a code of -1 stands for an
        // operation with no type.
        request.d("type", commitType.getCode(), commitType != null && commitType.getCode() != -1);
        request.d("note", note, !StringUtils.isBlank(note));
        request.h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showToast(view.getContext2().getString(R.string.uping));
                })
                .doFinally(() -> {
                    if (view != null)
                        view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(s -> {
                    // Success reports the type and its description through showCommitTypeHint,
                    // while failures share showOrderList with dispatch.
                    if (view != null)
                        view.showCommitTypeHint(commitType, commitType.getDesc());
                }, throwable -> {
                    if (view != null) {
                        if (throwable instanceof ParseException) {
                            ParseException e = (ParseException) throwable;
                            view.showOrderList(e.a(), e.getMessage());
                        } else {
                            view.showOrderList("", throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 按 punitId 查找单位并发送切换事件
     */
    @Override
    public void showImage(String punitId) {
        // Uses plain subscribe, with no toast, no progress and no lifecycle converter. The view is
        // checked but never updated; the only output is an EventBus post.
        UserBean bean = App.getInstance().getCurrentUser();
        if (view == null || bean == null)
            return;
        m request = (m) k.p("getPunitsByPmuid");
        request.c("pmuid", bean.getPmuid());
        request.i(Punit.class)
                .subscribe(punits -> {
                    if (view == null)
                        return;
                    if (punits != null && !punits.isEmpty()) {
                        for (Punit punit : punits) {
                            // The first unit whose id equals punitId and whose name is not blank
                            // wins. break ensures at most one SWITCH_PUNIT event, carrying name,
                            // id and address.
                            if (punit.getPunitId().equals(punitId) && !StringUtils.isBlank(punit.getUnitName())) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent(Event.SWITCH_PUNIT,
                                        punit.getUnitName(), punitId, punit.getAddr()));
                                break;
                            }
                        }
                    }
                }, throwable -> {

                });
    }

    /**
     * 获取工单详情
     */
    @Override
    public void showProgress(String punitId, String jobId) {
        // Loads the detail with the geting toast. Success passes the WorkOrderDetail to
        // showDetail, and failures go to showStaffList.
        UserBean bean = App.getInstance().getCurrentUser();
        if (view == null || bean == null)
            return;
        m request = (m) k.p("getJobDetailById");
        request.c("pmuid", bean.getPmuid());
        request.c("punitId", punitId);
        request.c("jobId", jobId);
        request.h(WorkOrderDetail.class)
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    if (view != null)
                        view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(detail -> {
                    if (view != null)
                        view.showDetail(detail);
                }, throwable -> {
                    if (view != null) {
                        if (throwable instanceof ParseException) {
                            ParseException e = (ParseException) throwable;
                            view.showStaffList(e.a(), e.getMessage());
                        } else {
                            view.showStaffList("", throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // After this, the null checks in the callbacks drop late results for all the actions
        // above.
        view = null;
    }

}
