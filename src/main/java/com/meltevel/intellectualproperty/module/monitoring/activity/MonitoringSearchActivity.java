/*
 * Searches cameras through BaseSearchActivity. It supplies a MonitoringAdapter whose row taps open
 * the camera via MonitoringListActivity.openCamera. It answers requestData with the list screen's
 * paged camera request, this time carrying the typed keyword.
 */
package com.meltevel.intellectualproperty.module.monitoring.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.bean.monitoring.MonitoringCamera;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.monitoring.adapter.MonitoringAdapter;

import java.util.ArrayList;

/**
 * 按名称或序列号搜索摄像机
 */
@Route(path = "/Monitoring/Search")
public class MonitoringSearchActivity extends BaseSearchActivity {

    @Override
    protected boolean isLoadMoreEnabled() {
        // Returning true turns on paging for search results.
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        MonitoringAdapter adapter = new MonitoringAdapter(new ArrayList<MonitoringCamera>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MonitoringListActivity.openCamera(MonitoringSearchActivity.this, (MonitoringCamera) adapter.getItem(position));
            }
        });
        return adapter;
    }

    @Override
    public void requestData(int pageIndex, String keyword) {
        MonitoringListActivity.requestCameras(pageIndex, keyword)
                .to(com.rxjava.rxlife.f_2.c(this))
                .a(list -> onDataLoaded(list), error -> finishLoading(error.getMessage()));
    }
}
