/*
 * Binds door-access device rows with the name, serial number and door channel under fixed labels;
 * edit and delete are shown only when canWrite is true. Clicks on setting, network, restart, edit
 * and delete are registered as child clicks for the host page to handle by view id.
 */
package com.meltevel.intellectualproperty.module.device.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.device.DeviceDoor;

import java.util.List;

/**
 * 门禁/梯控设备列表；编辑和删除只在有设备写权限时显示
 */
public class DeviceDoorAdapter extends BaseQuickAdapter<DeviceDoor, BaseViewHolder> {
    private boolean canWrite;

    public DeviceDoorAdapter(@Nullable List<DeviceDoor> data, boolean canWrite) {
        super(data);
        mLayoutResId = R.layout.device_item_door;
        this.canWrite = canWrite;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceDoor item) {
        helper.setText(R.id.name, item.getDname());
        helper.setText(R.id.sn, "序列号：" + item.getSn());
        helper.setText(R.id.label_text, "开门通道：" + item.getDcName());
        // setGone shows the view when the flag is true and removes it from layout when false.
        helper.setGone(R.id.edit, canWrite);
        helper.setGone(R.id.delete, canWrite);
        helper.addOnClickListener(R.id.setting, R.id.connectNetwork, R.id.restart, R.id.edit, R.id.delete);
    }
}
