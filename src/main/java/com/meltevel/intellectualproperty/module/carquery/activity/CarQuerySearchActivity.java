/*
 * Car search screen built on the shared search activity: it supplies the hint, turns on paging and
 * provides the list adapter, then forwards each page request with its keyword to the car
 * presenter. Results, the end of loading and errors are handed back to the base class. Tapping a
 * row's call button dials the owner's mobile.
 */
package com.meltevel.intellectualproperty.module.carquery.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.intellectualproperty.bean.carquery.CarInfo;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.module.carquery.adapter.CarQueryListAdapter;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.mvp.carquery.presenter.CarQueryPresenter;
import com.meltevel.intellectualproperty.mvp.carquery.view.CarQueryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按车牌、车主姓名或手机号搜索车辆
 */
@Route(path = "/CarQuery/Search")
public class CarQuerySearchActivity extends BaseSearchActivity implements CarQueryView {

    private CarQueryPresenter presenter;

    @Override
    protected String getSearchHint() {
        return "请输入车牌、车主或手机号";
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is final so the click listener can read the tapped row from it.
        final CarQueryListAdapter adapter = new CarQueryListAdapter(new ArrayList<CarInfo>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.btnCall) {
                    startActivity(CallIntents.dial(adapter.getItem(position).getMobile()));
                }
            }
        });
        return adapter;
    }

    @Override
    public void initData() {
        super.initData();
        // requestData and onDestroy both use this presenter, so they rely on initData having run
        // first.
        presenter = new CarQueryPresenter(this, this);
    }

    @Override
    public void requestData(int pageIndex, String keyword) {
        // Both the page index and the keyword from the base class go to the presenter unchanged.
        presenter.getCarList(pageIndex, keyword);
    }

    @Override
    public void showCars(List<CarInfo> cars) {
        onDataLoaded(cars);
    }

    @Override
    public void hideLoading() {
        // The end of a request is routed to the base class's releaseResources instead of the
        // default loading handling.
        releaseResources();
    }

    @Override
    public void onError(String msg) {
        // Errors end loading through the base class together with the message.
        finishLoading(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter once the activity is torn down.
        presenter.detachView();
    }
}
