/*
 * Lists a work order's visit records with pull-to-refresh and paged load-more. refreshState
 * records which kind of request is in flight (INIT, REFRESH or MORE), and pageIndex records the
 * page asked for. Both are set before requestRecords. The presenter's answer, in showVisitRecords
 * or showVisitResult, is then handled according to them. The loading flag turns away a refresh or
 * load-more gesture while another request is still outstanding. The presenter is created in
 * initView and released in onDestroy.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.job.JobVisitRecord;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.JobActivityVisitRecordBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.module.job.adapter.JobVisitRecordAdapter;
import com.meltevel.intellectualproperty.workorder.view.JobTabView;
import com.meltevel.intellectualproperty.workorder.view.VisitView;
import com.meltevel.intellectualproperty.workorder.presenter.VisitRecordPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Job/VisitRecord")
public class JobVisitRecordActivity extends BaseActivity2<JobActivityVisitRecordBinding> implements VisitView {

    private String jobId;
    private JobVisitRecordAdapter adapter;
    private JobTabView presenter;
    /**
     * Set before each request and read when its answer arrives, so it must describe the latest
     * request.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    private int pageIndex = 1;
    /**
     * True from requestRecords until a success or failure callback clears it. Only the two
     * gestures check it.
     */
    private boolean loading = false;

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    private void requestRecords(boolean init) {
        loading = true;
        // The init argument is true only for the first load from initView.
        presenter.showTabState(jobId, init, pageIndex);
    }

    @Override
    public void showVisitResult(String label, String message) {
        showMessage(message);
        loading = false;
        // On failure, a refresh ends as failed. A failed load-more also steps pageIndex back, so a
        // failure on page 3 resets it to 2 and the next gesture asks for page 3 again. An INIT
        // failure only shows the message.
        switch (refreshState) {
            case REFRESH:
                binding.refreshLayout.finishRefresh(false);
                break;
            case MORE:
                pageIndex -= 1;
                binding.refreshLayout.finishLoadMore(false);
                break;
        }
    }

    @Override
    public void showToast(String message) {
        showSuccessToast(message);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showVisitRecords(List<JobVisitRecord> result) {
        // A null result is treated as an empty page.
        List<JobVisitRecord> dataList = (null == result) ? new ArrayList<>() : result;
        switch (refreshState) {
            case INIT:
                // INIT and REFRESH both replace the list. Only INIT installs the empty view.
                adapter.setNewData(dataList);
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            case REFRESH:
                adapter.setNewData(dataList);
                binding.refreshLayout.finishRefresh(); //刷新成功
                break;
            case MORE:
                // An empty page during load-more marks the end of the list, so the footer switches
                // to no more data instead of appending anything.
                if (dataList.size() > 0) {
                    adapter.addData(dataList);
                    binding.refreshLayout.finishLoadMore();
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        //如果不是加载更多且没有数据则禁用上拉加载
        if (refreshState != RefreshStateEm.MORE && dataList.size() == 0) {
            binding.refreshLayout.setEnableLoadMore(false);
            binding.refreshLayout.setEnableAutoLoadMore(false);
        } else {
            binding.refreshLayout.setEnableLoadMore(true);
            binding.refreshLayout.setEnableAutoLoadMore(true);
        }
        // Cleared only after the list and refresh layout are updated, so a new gesture cannot
        // start against a half-applied result.
        loading = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        jobId = getIntent().getStringExtra("jobId");
        StatusBarHelper.initRefreshLayout(this, binding.refreshLayout, true);

        //页面刷新
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(!loading){
                    // A refresh restarts from page 1, and its result replaces the whole list.
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    requestRecords(false);
                } else {
                    // While a request is pending, the gesture is ended at once as failed, and
                    // pageIndex and refreshState are left untouched.
                    binding.refreshLayout.finishRefresh(false);
                }
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(!loading){
                    // pageIndex is raised before the request. If the request fails,
                    // showVisitResult lowers it again.
                    pageIndex += 1;
                    refreshState = RefreshStateEm.MORE;
                    requestRecords(false);
                } else {
                    binding.refreshLayout.finishLoadMore(false);
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setItemAnimator(null);
        adapter = new JobVisitRecordAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(binding.recyclerView);
        //初始状态禁用上拉加载
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);

        presenter = new VisitRecordPresenter(this);
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        // The first load runs in INIT state with init set to true. Load-more stays disabled until
        // a result with rows arrives.
        requestRecords(true);
    }
}
