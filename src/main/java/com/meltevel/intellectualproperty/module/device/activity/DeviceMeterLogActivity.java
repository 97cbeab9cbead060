/*
 * Shows the paged log of one smart meter in a pull-to-refresh list. initData reads the device id
 * and wires the refresh and load-more listeners, which set pageIndex and refreshState and then
 * call requestMeterLogs to pass the page and id to MeterLogPresenter. The presenter answers
 * through showMeterLogs or onError, and both read refreshState to decide whether to replace,
 * append or roll back. The two listeners share the loading flag, so a second gesture made while a
 * request is open is ended at once rather than sending another request.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.device.DeviceMeterLog;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.device.presenter.MeterLogPresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceMeterLogView;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceMeterLogAdapter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 智能表设备记录
 */
@Route(path = "/Device/MeterLog")
public class DeviceMeterLogActivity extends BaseMvpActivity<DeviceMeterLogView, MeterLogPresenter, BaseEvent> implements DeviceMeterLogView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Records which gesture started the open request: INIT for the first page, REFRESH for
     * pull-down and MORE for load-more.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * One-based page number; refresh resets it to 1 and load-more increments it before its
     * request.
     */
    private int pageIndex = 1;
    /**
     * The listeners set this before they request, and showMeterLogs, onError and showError clear
     * it; loadFirstPage does not set it.
     */
    private boolean loading = false;
    private DeviceMeterLogAdapter mAdapter;
    private int deviceId;

    @Override
    public void initListeners() {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
        // A failed load-more has already advanced pageIndex, so it is stepped back. If page 3
        // fails, pageIndex returns to 2 and the next pull-up asks for page 3 again.
        if (refreshState == RefreshStateEm.MORE) {
            pageIndex--;
            mRefreshLayout.finishLoadMore(false);
        }
        loading = false;
    }

    @Override
    public void showError(String message) {
        // Unlike onError, this does not roll back pageIndex or end the load-more footer.
        showMessage(message);
        loading = false;
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    protected void loadFirstPage() {
        // Page 1 with INIT makes showMeterLogs replace the list and attach the empty view. The
        // call passes true, while both gestures pass false.
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        requestMeterLogs(true);
    }

    @Override
    protected MeterLogPresenter createPresenter() {
        return new MeterLogPresenter(this, this);
    }

    public void requestMeterLogs(boolean showLoading) {
        presenter.loadMeterLogs(pageIndex, deviceId, showLoading);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_meter_log;
    }

    @Override
    public void initData() {
        // This must be set before any request, because requestMeterLogs sends it with every page;
        // it is 0 when the extra is absent.
        deviceId = getIntent().getIntExtra("id", 0);
        StatusBarHelper.initRefreshLayout(getActivity(), mRefreshLayout, true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // While a request is open, the gesture is ended as failed right away so the header
                // does not wait for an answer it never requested.
                if (!loading) {
                    loading = true;
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    requestMeterLogs(false);
                } else
                    mRefreshLayout.finishRefresh(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    loading = true;
                    pageIndex++;
                    refreshState = RefreshStateEm.MORE;
                    requestMeterLogs(false);
                } else
                    mRefreshLayout.finishLoadMore(false);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_item));
        List<DeviceMeterLog> list = new ArrayList<>();
        mAdapter = new DeviceMeterLogAdapter(list);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more stays off until showMeterLogs gets a non-empty first page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        initListeners();
    }

    @Override
    public void initView() {
        setToolbarTitle("设备记录");
    }

    @Override
    public void showMeterLogs(List<DeviceMeterLog> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // INIT and REFRESH replace the adapter data, and MORE appends. An empty MORE page means
        // the end was reached, so the footer switches to no-more-data instead of appending.
        switch (refreshState) {
            case INIT:
                mAdapter.setNewData(list);
                mAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            case REFRESH:
                mAdapter.setNewData(list);
                mRefreshLayout.finishRefresh();
                break;
            case MORE:
                if (list.size() > 0) {
                    mAdapter.addData(list);
                    mRefreshLayout.finishLoadMore();
                } else
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                break;
        }
        // Paging is turned off only after INIT or REFRESH returns zero rows; every other outcome
        // turns it on. For example, a first page of 20 rows enables it, and a refresh that then
        // returns 0 disables it.
        if (refreshState != RefreshStateEm.MORE && list.size() == 0) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        }
        loading = false;
    }
}
