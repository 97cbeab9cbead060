/*
 * Lists the user's earlier feedback page by page, with pull-to-refresh and load-more driven by a
 * SmartRefresh layout. Each load sets refreshState and pageIndex, raises the loading flag and asks
 * FeedbackListPresenter for that page. The presenter answers through showFeedbackList or
 * showLoadError, which use refreshState to decide whether to replace, append or roll back, and
 * then drop the flag. While the flag is up, new refresh or load-more gestures are ended as failed
 * instead of starting a second request. Tapping a row opens its detail screen with the record as a
 * parcelable extra.
 */
package com.meltevel.intellectualproperty.module.feedback.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.feedback.FeedbackRecord;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.FeedbackActivityRecordBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.feedback.contract.FeedbackListPresenter;
import com.meltevel.intellectualproperty.feedback.contract.FeedbackListView;
import com.meltevel.intellectualproperty.feedback.presenter.FeedbackListPresenterImpl;
import com.meltevel.intellectualproperty.module.feedback.adapter.FeedbackRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 之前提交的改进建议信息
 */
@Route(path = "/Common/FeedbackList")
public class FeedbackRecordListActivity extends BaseActivity2<FeedbackActivityRecordBinding> implements FeedbackListView {

    // 展示控制类型
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    // 页码
    private int pageIndex = 1;
    // 数据适配器
    private FeedbackRecordAdapter adapter;
    // 是否正在加载中
    private boolean loading = false;

    /**
     * Built in initView and released in onDestroy.
     */
    private FeedbackListPresenter presenter;

    /**
     * 加载改进建议信息
     */
    private void loadRecords(boolean isVisible) {

        // Set before the request so the refresh and load-more listeners turn away overlapping
        // gestures until a result or an error clears it.
        loading = true;
        presenter.loadFeedbackList(isVisible, pageIndex);
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    @Override
    public Context getContext2() {
        return this;
    }

    /**
     * 获取LifecycleOwner
     *
     * @return LifecycleOwner
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * 显示异常
     *
     * @param msg 异常信息
     */
    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    /**
     * 显示Toast消息
     *
     * @param msg 信息
     */
    @Override
    public void showToast(String msg) {
        showSuccessToast(msg);
    }

    /**
     * 隐藏进度框
     */
    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public void showLoadError(String code, String msg) {

        showMessage(msg);
        // The flag is cleared on failure too; otherwise no later gesture could start a load.
        loading = false;

        // 下拉刷新
        if (refreshState == RefreshStateEm.REFRESH) {
            binding.refreshLayout.finishRefresh(false);
        }
        // 加载更多
        else if (refreshState == RefreshStateEm.MORE) {
            // A failed next page undoes the increment made in onLoadMore: if page 3 fails,
            // pageIndex drops back to 2, so the next try asks for page 3 again. A failed initial
            // load ends neither animation and leaves the list as it was.
            pageIndex--;
            binding.refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 显示改进建议信息
     *
     * @param feedbacks 改进建议列表
     */
    @Override
    public void showFeedbackList(List<FeedbackRecord> feedbacks) {
        if (feedbacks == null) {
            // A null page is treated as an empty one so the size checks below hold.
            feedbacks = new ArrayList<>();
        }

        switch (refreshState) {
            case INIT: {
                // The first load replaces the data and then sets the empty view, so an empty first
                // page shows the empty layout.
                adapter.setNewData(feedbacks);
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            }
            case REFRESH: {
                adapter.setNewData(feedbacks);

                // 下拉刷新
                binding.refreshLayout.finishRefresh();
                break;
            }
            case MORE: {
                // An empty next page appends nothing and marks the footer as having no more data.
                if (feedbacks.size() > 0) {
                    adapter.addData(feedbacks);

                    // 加载更多
                    binding.refreshLayout.finishLoadMore();

                } else {
                    // 没有更多数据
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            }
            default:
                break;
        }

        // Load-more stays on after any load-more result and after a non-empty first or refreshed
        // page. An empty first or refreshed page turns it off, so a user with no feedback cannot
        // trigger page 2.
        if (refreshState == RefreshStateEm.MORE ||
                feedbacks.size() != 0) {
            binding.refreshLayout.setEnableLoadMore(true);
            binding.refreshLayout.setEnableAutoLoadMore(true);
        } else {
            binding.refreshLayout.setEnableLoadMore(false);
            binding.refreshLayout.setEnableAutoLoadMore(false);
        }

        // Cleared last, after the list and the footer are updated.
        loading = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the presenter release its work when the screen goes away; the null check covers
            // a destroy before initView created it.
            presenter.onDestroy();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarHelper.initRefreshLayout(this, binding.refreshLayout, true);

        // 设置刷新监听
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // 是否正在加载中
                if (!loading) {
                    // A refresh always restarts from page 1 and replaces the list.
                    pageIndex = 1;

                    refreshState = RefreshStateEm.REFRESH;
                    loadRecords(false);
                } else {
                    // A refresh during a running load is ended as failed at once, so the spinner
                    // does not stay open.
                    binding.refreshLayout.finishRefresh(false);
                }
            }
        });

        // 加载更多监听
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // 是否正在加载中
                if (!loading) {
                    // Advanced before the request; showLoadError takes it back if the page fails.
                    pageIndex++;

                    refreshState = RefreshStateEm.MORE;
                    loadRecords(false);
                } else {
                    binding.refreshLayout.finishLoadMore(false);
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getContext();
        binding.recyclerView.addItemDecoration(new RecyclerViewDivider(this,
                LinearLayoutManager.VERTICAL,
                R.drawable.divider_transparent));

        // Item animations are turned off for this list.
        binding.recyclerView.setItemAnimator(null);

        // 绑定改进建议适配器
        List<FeedbackRecord> initData = new ArrayList<>();
        adapter = new FeedbackRecordAdapter(initData);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            FeedbackRecord record = (FeedbackRecord) adapter.getItem(position);

            // Only taps on the row container open the detail screen, passing the record under
            // "data", the key FeedbackDetailActivity reads.
            if (view.getId() == R.id.llContainer) {
                ARouter.getInstance().build("/Common/FeedbackDetail")
                        .withParcelable("data", record)
                        .navigation();
            }
        });
        // setEmptyView with a layout id, called on the first result, needs the adapter already
        // bound to its RecyclerView.
        adapter.bindToRecyclerView(binding.recyclerView);

        // Load-more stays off until the first page arrives and showFeedbackList decides.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);


        presenter = new FeedbackListPresenterImpl(this);

        // 加载改进建议信息
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        // The first load passes true as the presenter's isVisible flag, while the refresh and
        // load-more gestures pass false.
        loadRecords(true);
    }
}
