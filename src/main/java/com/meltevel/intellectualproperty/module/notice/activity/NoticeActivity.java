/*
 * Shows a paged list of notices that the user can pull to refresh or scroll to load more.
 * loadData, onRefresh and onLoadMore each set pageIndex and pullStatus, then ask NoticePresenter
 * for a page. The presenter answers through showNoticeList, which reads pullStatus to decide
 * whether the page replaces or extends the shared notices list. updateEmptyView then switches
 * between the list and the no-data layout. Tapping an item reports it as read through the
 * presenter and opens its detail URL on the /Web/Ex route.
 */
package com.meltevel.intellectualproperty.module.notice.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.notice.Notice;
import com.meltevel.intellectualproperty.em.base.PullRefreshStatusEm;
import com.meltevel.intellectualproperty.mvp.notice.presenter.NoticePresenter;
import com.meltevel.intellectualproperty.mvp.notice.view.NoticeView;
import com.meltevel.intellectualproperty.module.notice.adapter.NoticeAdapter;
import com.meltevel.intellectualproperty.weiget.xrecycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 内部公告
 */
@Route(path = "/Notice/Index")
public class NoticeActivity extends BaseMvpActivity<NoticeView, NoticePresenter, BaseEvent> implements NoticeView, XRecyclerView.LoadingListener {
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter in initData. showNoticeList only changes
     * it in place with clear and addAll, and never reassigns it.
     */
    private List<Notice> notices = new ArrayList();
    private NoticeAdapter adapter;
    /**
     * Page number sent to the presenter, starting at 1. loadData and onRefresh reset it to 1 and
     * each onLoadMore raises it by one, so after the first page two load-mores request page 3.
     */
    private int pageIndex = 1;
    /**
     * Tells showNoticeList how to merge the next reply. It stays null until loadData runs, and a
     * null value takes the append branch like LOADMORE.
     */
    private PullRefreshStatusEm pullStatus;

    /**
     * Refreshes the adapter only when notices has items; when it is empty the list is hidden
     * without notifying the adapter.
     */
    private void updateEmptyView() {
        if (notices != null && notices.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     *    加载公告列表
     */
    public void loadNotices(boolean isShowProgressDialog) {
        mPresenter.getNoticeList(pageIndex, isShowProgressDialog);
    }

    /**
     * An INIT or REFRESH reply replaces the list, so an empty first page leaves it empty and shows
     * the no-data layout. For load-more, items are appended; an empty or null page instead marks
     * the list as having no more and shows a message, keeping the rows already shown.
     */
    @Override
    public void showNoticeList(List<Notice> notices) {
        if (pullStatus == PullRefreshStatusEm.INIT
                || pullStatus == PullRefreshStatusEm.REFRESH) {
            this.notices.clear();
            if (notices != null && notices.size() > 0)
                this.notices.addAll(notices);
        } else if (notices != null && !notices.isEmpty()) {
            this.notices.addAll(notices);
        } else {
            mRecyclerView.setNoMore(true);
            showMessage(getString(R.string.list_no_data));
        }
        updateEmptyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initData() {
        setTitleText("内部公告");
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLoadingListener(this);
        // initListener registers its click listener on this adapter, so initData has to run before
        // initListener.
        adapter = new NoticeAdapter(this, notices, R.layout.item_notice);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        pageIndex = 1;
        pullStatus = PullRefreshStatusEm.INIT;
        loadNotices(true);
    }

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(this, this);
    }

    @Override
    public void showLoading(String msg) {
        beforeShowLoading();
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    @Override
    public void hideLoading() {
        TipDialogs.dismissWaitDialog();
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    //----------视图绑定-----------------------------------------------------------------------------------
    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only clicks on the container view act; NoticeAdapter registers that click with
                // the row position.
                if (v.getId() == R.id.container) {
                    mPresenter.readNotice(notices.get(position).getId());
                    ARouter.getInstance()
                            .build("/Web/Ex")
                            .withString("url", notices.get(position).getDetailUrl())
                            .navigation();
                }
            }
        });
    }

    @Override
    @OnClick(R.id.title_left_iv)
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_iv) finish();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        pullStatus = PullRefreshStatusEm.REFRESH;
        // The pull indicator closes right away; the list changes only when showNoticeList receives
        // the reply.
        mRecyclerView.refreshComplete();
        loadNotices(true);
    }


    @Override
    public void onLoadMore() {
        pageIndex = pageIndex + 1;
        pullStatus = PullRefreshStatusEm.LOADMORE;
        // As in onRefresh, the footer closes before the request is sent.
        mRecyclerView.loadMoreComplete();
        loadNotices(true);
    }

    @Override
    public void onLoadStateChanged(int state) {
    }
}
