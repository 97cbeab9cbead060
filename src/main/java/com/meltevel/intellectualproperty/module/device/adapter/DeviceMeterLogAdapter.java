/*
 * Binds each meter log entry to its content text, its reading under a label, and its creation
 * time, with no click handling.
 */
package com.meltevel.intellectualproperty.module.device.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.device.DeviceMeterLog;

import java.util.List;

/**
 * 智能抄表设备记录
 */
public class DeviceMeterLogAdapter extends BaseQuickAdapter<DeviceMeterLog, BaseViewHolder> {

    public DeviceMeterLogAdapter(@Nullable List<DeviceMeterLog> data) {
        super(data);
        mLayoutResId = R.layout.device_item_meter_log;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMeterLog item) {
        helper.setText(R.id.name, item.getContent());
        helper.setText(R.id.label_text, "读数：" + item.getNum());
        // The time string is shown unformatted, exactly as the log item holds it.
        helper.setText(R.id.time, item.getCreateTime());
    }
}
