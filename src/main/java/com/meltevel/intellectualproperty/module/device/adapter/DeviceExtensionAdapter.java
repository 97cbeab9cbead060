/*
 * Binds indoor-extension rows with the name, serial number and room name, appending a
 * priority-call marker for sort 1. Edit and delete are registered as child clicks and shown only
 * when canWrite is true.
 */
package com.meltevel.intellectualproperty.module.device.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.device.DeviceExtension;

import java.util.List;

/**
 * 室内分机列表；编辑和删除只在有设备写权限时显示
 */
public class DeviceExtensionAdapter extends BaseQuickAdapter<DeviceExtension, BaseViewHolder> {
    private boolean canWrite;

    public DeviceExtensionAdapter(@Nullable List<DeviceExtension> data, boolean canWrite) {
        super(data);
        // Shares the common device row layout with the face-thermometer and parking lists.
        mLayoutResId = R.layout.device_item_common;
        this.canWrite = canWrite;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceExtension item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.sn, "序列号：" + item.getSn());
        // sort 1 is the priority-call extension of the room.
        helper.setText(R.id.label_text, "房屋：" + item.getBurName() + (item.getSort() == 1 ? "（优先呼叫）" : ""));
        // When canWrite is false both buttons are removed from layout, but their child-click
        // registration below still happens.
        helper.setGone(R.id.edit, canWrite);
        helper.setGone(R.id.delete, canWrite);
        helper.addOnClickListener(R.id.edit, R.id.delete);
    }
}
