/*
 * One presenter serves two screens, and the constructor that runs decides whether listView or
 * searchView is set. Each public method needs its own view: getPlanList and loadSearchTypes need
 * listView, while searchOptions and addPlan need searchView; otherwise they return without a
 * request. Every call starts from request(), which supplies the method name and the user's punitId
 * and pmuid. detachView clears both typed references, and because every callback tests those
 * fields, responses that arrive afterwards are dropped.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgPlan;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgSearchTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolPlanListView;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolSearchView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 巡更计划：列表与筛选项（计划列表页，PatrolPlanListView），表单选项与新增（新增计划页，PatrolSearchView）
 */
public class PatrolMgPlanPresenter extends BasePresenter<BaseCallback> {

    private AppCompatActivity activity;
    /**
     * Set only by the list-screen constructor; it stays null when the presenter is built for the
     * add screen.
     */
    private PatrolPlanListView listView;
    /**
     * Set only by the add-screen constructor; it stays null when the presenter is built for the
     * list screen.
     */
    private PatrolSearchView searchView;

    public PatrolMgPlanPresenter(AppCompatActivity activity, PatrolPlanListView view) {
        this.activity = activity;
        this.listView = view;
        attachView(view);
    }

    public PatrolMgPlanPresenter(AppCompatActivity activity, PatrolSearchView view) {
        this.activity = activity;
        this.searchView = view;
        attachView(view);
    }

    @Override
    public void detachView() {
        // The base detach runs first; then the typed references are cleared, which is what
        // silences late callbacks here, since they read these fields rather than the base view.
        super.detachView();
        listView = null;
        searchView = null;
    }

    /**
     * 每个请求都带当前用户的项目和账号
     */
    private k request(String method, UserBean user) {
        // Requires a non-null user; every public method checks that before calling.
        return k.p(method)
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid());
    }

    /**
     * 计划列表；type、state 为 0 时不筛选，isInit 为 true 时显示等待框（首次加载）
     */
    public void getPlanList(int page, int type, int state, String keyword, boolean isInit) {
        UserBean user = App.getInstance().getCurrentUser();
        if (listView == null || user == null) return;

        request("getPatrolPlanList", user)
                .c("page", page)
                .c("type", type)
                .c("state", state)
                .c("keyword", keyword)
                .i(PatrolMgPlan.class)
                .doOnSubscribe(disposable -> {
                    if (listView != null && isInit) listView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Dismissal is tied to isInit so that a call which never showed the dialog
                    // does not close one.
                    if (isInit) TipDialogs.dismissWaitDialog();
                })
                .to(RxLife.c(activity))
                .a(list -> {
                    if (listView != null) listView.showPlans(list);
                }, throwable -> {
                    if (listView != null) listView.showError(throwable.getMessage());
                });
    }

    /**
     * 列表页的筛选项（类型、状态）
     */
    public void loadSearchTypes(PatrolMgSearchTypeEm type) {
        UserBean user = App.getInstance().getCurrentUser();
        if (listView == null || user == null) return;

        // type.name() sends the enum constant's name, not its ordinal.
        request("getPatrolSearchType", user)
                .c("type", type.name())
                .i(NvBean.class)
                .doOnSubscribe(disposable -> {
                    if (listView != null) listView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(list -> {
                    // The requested type is passed back with the list so the view can tell which
                    // filter's options arrived.
                    if (listView != null) listView.showSearchResult(type, list);
                }, throwable -> {
                    if (listView != null) listView.showError(throwable.getMessage());
                });
    }

    /**
     * 新增页的选项（提前提醒、超时时间）
     */
    public void searchOptions(PatrolMgSearchTypeEm type) {
        UserBean user = App.getInstance().getCurrentUser();
        if (searchView == null || user == null) return;

        // Same server method as loadSearchTypes, but the results go to searchView, so this only
        // works on a presenter built for the add screen.
        request("getPatrolSearchType", user)
                .c("type", type.name())
                .i(NvBean.class)
                .doOnSubscribe(disposable -> {
                    if (searchView != null) searchView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(list -> {
                    if (searchView != null) searchView.showSearchResult(type, list);
                }, throwable -> {
                    if (searchView != null) searchView.showError(throwable.getMessage());
                });
    }

    /**
     * 新增计划；routesId、labelId 为 -1 时不设置，pmuId 为巡更人员 id（逗号分隔）
     */
    public void addPlan(String name, int type, int routesId, int period, String startDate, String endDate,
                        String workStartTime, String workEndTime, String headPmuid, String pmuId,
                        String preMinute, String overtime, String remark, boolean validateTime,
                        boolean autoStart, int labelId) {
        UserBean user = App.getInstance().getCurrentUser();
        if (searchView == null || user == null) return;

        // Some parameter names differ from the request keys: routesId goes as routeId, headPmuid
        // as headUid and pmuId as pmuids.
        request("addPatrolPlan", user)
                .c("name", name)
                .c("type", type)
                .c("routeId", routesId)
                .c("period", period)
                .c("startDate", startDate)
                .c("endDate", endDate)
                .c("workStartTime", workStartTime)
                .c("workEndTime", workEndTime)
                .c("headUid", headPmuid)
                .c("pmuids", pmuId)
                .c("preMinute", preMinute)
                .c("overtime", overtime)
                .c("remark", remark)
                .c("validateTime", validateTime)
                .c("autoStart", autoStart)
                .c("labelId", labelId)
                .h(String.class)
                .doOnSubscribe(disposable -> {
                    if (searchView != null) searchView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(result -> {
                    // The response body is not read; success is reported only through showEmpty.
                    if (searchView != null) searchView.showEmpty();
                }, throwable -> {
                    if (searchView != null) searchView.showError(throwable.getMessage());
                });
    }
}
