/*
 * Shows a paged list of registered cars with pull-to-refresh and load-more, and opens the car
 * search screen from the header icon. The page field is shared by the listeners and the presenter
 * callbacks: refresh resets it to 1, load-more increments it before asking the presenter, and
 * showCars uses it to decide whether a result replaces the list, is appended or ends paging.
 * onError rolls a failed load-more back so the same page is asked for again. Tapping a row's call
 * button dials the owner's mobile.
 */
package com.meltevel.intellectualproperty.module.carquery.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.carquery.CarInfo;
import com.meltevel.intellectualproperty.module.carquery.adapter.CarQueryListAdapter;
import com.meltevel.intellectualproperty.mvp.carquery.presenter.CarQueryPresenter;
import com.meltevel.intellectualproperty.mvp.carquery.view.CarQueryView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆查询：项目登记的车辆，右上角搜索
 */
@Route(path = "/CarQuery/List")
public class CarQueryListActivity extends BaseMvpActivity<CarQueryView, CarQueryPresenter, BaseEvent> implements CarQueryView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CarQueryListAdapter adapter;
    /**
     * Page last requested; starts at 1, and showCars and onError read it to interpret the result
     * that comes back.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.carquery_activity_list;
    }

    @Override
    protected CarQueryPresenter createPresenter() {
        return new CarQueryPresenter(this, this);
    }

    @Override
    public void initView() {
        setTitleText("车辆查询");
        setHeadRightIcon(R.mipmap.ic_head_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_transparent));
        adapter = new CarQueryListAdapter(new ArrayList<CarInfo>());
        // Binding to the RecyclerView lets the later setEmptyView call with a layout id inflate
        // its placeholder into this list.
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // No keyword is passed here; filtering is done on the separate search screen.
                presenter.getCarList(page, null);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so showCars sees the page being loaded; onError
                // undoes it if the request fails.
                page++;
                presenter.getCarList(page, null);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.btnCall) {
                    startActivity(CallIntents.dial(adapter.getItem(position).getMobile()));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Runs with page still 1, so the first result replaces the adapter data and installs the
        // empty view.
        showLoading(getString(R.string.geting));
        presenter.getCarList(page, null);
    }

    /**
     * 搜索车辆
     */
    @Override
    public void openRoomSearch() {
        ARouter.getInstance().build("/CarQuery/Search").navigation();
    }

    @Override
    public void showCars(List<CarInfo> cars) {
        // Page 1 replaces the data and sets the empty placeholder; a later page with no rows marks
        // the end so load-more stops, otherwise rows are appended. Example: if page 3 comes back
        // empty, the footer shows no more data and page stays 3.
        if (page == 1) {
            adapter.setNewData(cars);
            adapter.setEmptyView(R.layout.data_empty_view);
        } else if (cars.isEmpty()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            adapter.addData(cars);
        }
    }

    @Override
    public void hideLoading() {
        // Both finish calls run after every request so the header or footer spinner stops,
        // whichever gesture started it.
        super.hideLoading();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onError(String msg) {
        // Only load-more failures step back, so the next pull-up retries the same page; page never
        // drops below 1.
        if (page > 1) page--;
        showMessage(msg);
    }
}
