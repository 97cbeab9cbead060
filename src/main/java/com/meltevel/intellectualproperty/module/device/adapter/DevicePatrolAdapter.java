/*
 * Binds patrol base-station rows with the name and serial number. The transmit-power and delete
 * buttons are shown only when canWrite is true and are registered as child clicks for the page.
 */
package com.meltevel.intellectualproperty.module.device.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDeviceInfo;

import java.util.List;

/**
 * 巡航基站列表；设置发射功率和删除只在有设备写权限时显示
 */
public class DevicePatrolAdapter extends BaseQuickAdapter<PatrolDeviceInfo, BaseViewHolder> {
    private boolean canWrite;

    public DevicePatrolAdapter(@Nullable List<PatrolDeviceInfo> data, boolean canWrite) {
        super(data);
        mLayoutResId = R.layout.device_item_patrol;
        this.canWrite = canWrite;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolDeviceInfo item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.sn, "序列号：" + item.getSn());
        // Hidden buttons are removed from layout, not just made invisible.
        helper.setGone(R.id.setTxPower, canWrite);
        helper.setGone(R.id.delete, canWrite);
        helper.addOnClickListener(R.id.setTxPower, R.id.delete);
    }
}
