/*
 * Binds each MonitoringCamera to a row showing its name and device serial.
 */
package com.meltevel.intellectualproperty.module.monitoring.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.monitoring.MonitoringCamera;

import java.util.List;

/**
 * 监控摄像机列表
 */
public class MonitoringAdapter extends BaseQuickAdapter<MonitoringCamera, BaseViewHolder> {

    public MonitoringAdapter(@Nullable List<MonitoringCamera> data) {
        super(R.layout.monitoring_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitoringCamera item) {
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.label_text, item.getDeviceSerial());
        // The container is a child-click view, so the list and search screens both handle taps
        // through setOnItemChildClickListener.
        helper.addOnClickListener(R.id.container);
    }
}
