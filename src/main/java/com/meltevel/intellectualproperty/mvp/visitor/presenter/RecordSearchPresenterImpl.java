/*
 * Feeds the visitor record list: showBacklogTypes loads the category entries for one BacklogType,
 * and showBacklogUpdate loads one page of records, optionally narrowed by category and keyword.
 * The view is the only shared state; onDestroy clears it and every handler checks it before
 * calling back.
 */
package com.meltevel.intellectualproperty.mvp.visitor.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.visitor.contract.BacklogTypeView;
import com.meltevel.intellectualproperty.visitor.contract.VisitorListView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 访客记录：showBacklogTypes 加载分类，showBacklogUpdate 加载一页记录（分类为空时不过滤，关键字为访客手机号）
 */
public class RecordSearchPresenterImpl implements BacklogTypeView {
    private VisitorListView view;

    public RecordSearchPresenterImpl(VisitorListView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void showBacklogTypes(BacklogType backlogType) {
        UserBean user = App.getInstance().getCurrentUser();
        // backlogType is dereferenced while the request is built, so it must not be null.
        if (view == null || user == null) return;
        k.p("getBacklogList")
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("type", backlogType.getVal())
                .i(BacklogValue.class)
                .to(f_2.c(view.getLifecycleOwner()))
                .a(list -> {
                    if (view != null) view.showBacklogs(list);
                }, e -> {
                    if (view != null) view.showListError(e.getMessage());
                });
    }

    /**
     * @param value       分类，null 为全部
     * @param showLoading 是否显示加载提示
     * @param page        页码，从 1 开始
     * @param keyword     访客手机号，可为 null
     */
    @Override
    public void showBacklogUpdate(BacklogValue value, boolean showLoading, int page, String keyword) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;
        // With showLoading false no loading state is shown, yet onListRefreshed still fires when
        // the request ends.
        if (showLoading) view.showListLoading();
        // The state and keyword entries each carry a flag: a null value gives false with the
        // placeholder -1, and a null or empty keyword gives false. So page 1 with no category and
        // keyword "" has both flags false, while a chosen category and a typed number set both to
        // true.
        k.p("getVisitorRecordList")
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("page", page)
                .d("state", value != null ? value.getId() : -1, value != null)
                .d("keyword", keyword, keyword != null && !keyword.isEmpty())
                .i(VisitorRecord.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs on the main thread after success, error or disposal, so the
                    // refresh state is always ended.
                    if (view != null) view.onListRefreshed();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(list -> {
                    if (view != null) view.showRecords(list);
                }, e -> {
                    if (view != null) view.showRecordsError(e.getMessage());
                });
    }
}
