/*
 * Drives the patrol task list screen: listing, filter options, and the task actions start, finish,
 * delete, close, change head and path lookup. Every request starts from request() with the user's
 * punitId and pmuid, plus a recordId or filters. Each method returns without a request when no
 * view or user is present. Each method reports success through its own view callback, so the view
 * can tell the actions apart. In finishTask a ParseException whose a() is "1" goes to
 * showTaskResult, not showError.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.task;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgSearchTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.task.PatrolTaskListView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;
import rxhttp.wrapper.exception.ParseException;

/**
 * 巡更任务：列表（进行中 / 历史）、筛选项、开始、结束、删除、关闭、更换负责人、任务路线
 */
public class PatrolMgTaskPresenter extends BasePresenter<PatrolTaskListView> {

    /**
     * Supplies the string resources for the progress messages and is passed to RxLife.c in each
     * chain.
     */
    private AppCompatActivity activity;

    public PatrolMgTaskPresenter(AppCompatActivity activity, PatrolTaskListView view) {
        this.activity = activity;
        attachView(view);
    }

    /**
     * 每个请求都带当前用户的项目和账号
     */
    private k request(String method, UserBean user) {
        return k.p(method)
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid());
    }

    /**
     * history 为 1 时查询已结束的任务；showLoading 为 true 时显示等待框（首次加载）。
     */
    public void getTaskList(int page, int patrolType, int state, String month, String keyword, int planId, int history, boolean showLoading) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("getPatrolRecordList", user)
                .c("page", page)
                .c("type", patrolType) // 巡更类型，0 全部
                .c("state", state) // 状态，0 全部
                .c("month", month) // yyyy-MM
                .c("keyword", keyword)
                .c("planId", planId) // 计划id，-1 全部
                .c("history", history)
                .i(PatrolTask.class)
                .doOnSubscribe(disposable -> {
                    // Loading here is signalled by showMessage with a string resource rather than
                    // showLoading.
                    if (view != null && showLoading) view.showMessage(activity.getString(R.string.geting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (showLoading) TipDialogs.dismissWaitDialog();
                })
                .to(RxLife.c(activity))
                .a(list -> {
                    if (view != null) view.showTasks(list);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }

    /**
     * Sends type.name() and passes type back with the list to showSearchResult, so results can be
     * matched to the filter that asked.
     */
    public void getSearchOptions(PatrolMgSearchTypeEm type) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("getPatrolSearchType", user)
                .c("type", type.name())
                .i(NvBean.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showMessage(activity.getString(R.string.geting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(list -> {
                    if (view != null) view.showSearchResult(type, list);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }

    /**
     * The response is ignored; the same task object that was passed in goes to showTaskDetail, so
     * its fields are not refreshed.
     */
    public void startTask(PatrolTask task) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("startPatrolRecord", user)
                .c("recordId", task.getId())
                .h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showMessage(activity.getString(R.string.uping));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(result -> {
                    if (view != null) view.showTaskDetail(task);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }

    /**
     * 结束任务。还有未签到的巡更点时服务器返回 1，由用户确认后以 force 再次提交。
     */
    public void finishTask(PatrolTask task, boolean force, String remark) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("finishPatrolRecord", user)
                .c("recordId", task.getId())
                .c("remark", remark)
                .c("force", force ? 1 : 0)
                .h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showMessage(activity.getString(R.string.uping));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(result -> {
                    if (view != null) view.showTask(task);
                }, throwable -> {
                    // A single view check covers both error branches below.
                    if (view == null) return;
                    // Putting "1" on the left keeps a null from a() from throwing; any other
                    // failure, including a ParseException with a different value, goes to
                    // showError.
                    if (throwable instanceof ParseException && "1".equals(((ParseException) throwable).a())) {
                        // The original remark is handed back with the task and message so a second
                        // call can resend it with force set to true.
                        view.showTaskResult(task, throwable.getMessage(), remark);
                    } else {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Only the id is sent and the response is ignored; success calls showTaskEmpty, whereas
     * closeTask reports through showNoTask.
     */
    public void deleteTask(int taskId) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("deletePatrolRecord", user)
                .c("recordId", taskId)
                .h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showMessage(activity.getString(R.string.uping));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(result -> {
                    if (view != null) view.showTaskEmpty();
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }

    /**
     * Same shape as deleteTask but a different server method and success callback.
     */
    public void closeTask(int taskId) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("closePatrolRecord", user)
                .c("recordId", taskId)
                .h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showMessage(activity.getString(R.string.uping));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(result -> {
                    if (view != null) view.showNoTask();
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }

    /**
     * headUid is an int here, while addPlan sends its head as a string; success only calls
     * showRefreshed.
     */
    public void changeTaskHead(int taskId, int headUid) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("changePatrolRecordHead", user)
                .c("recordId", taskId)
                .c("headUid", headUid) // 新负责人
                .h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showMessage(activity.getString(R.string.uping));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(result -> {
                    if (view != null) view.showRefreshed();
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }

    /**
     * This chain has no subscribe message, main-thread observe or doFinally step, unlike the other
     * methods.
     */
    public void getTaskPath(int taskId) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("getPatrolRecordPath", user)
                .c("recordId", taskId)
                .i(PatrolMgRecordPath.class)
                .to(RxLife.c(activity))
                .a(list -> {
                    if (view != null) view.showTaskPaths(list);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
