/*
 * Binds parking device rows with the name, serial number and channel name on the common device
 * layout. Edit and delete are registered as child clicks and visible only when canWrite is true.
 */
package com.meltevel.intellectualproperty.module.device.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.device.DeviceParking;

import java.util.List;

/**
 * 停车场设备列表；编辑和删除只在有设备写权限时显示
 */
public class DeviceParkingAdapter extends BaseQuickAdapter<DeviceParking, BaseViewHolder> {
    /**
     * There is no setter, so this keeps the value passed to the constructor.
     */
    private boolean canWrite;

    public DeviceParkingAdapter(@Nullable List<DeviceParking> data, boolean canWrite) {
        super(data);
        mLayoutResId = R.layout.device_item_common;
        this.canWrite = canWrite;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceParking item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.sn, "序列号：" + item.getSn());
        helper.setText(R.id.label_text, "通道：" + item.getChannelName());
        helper.setGone(R.id.edit, canWrite);
        helper.setGone(R.id.delete, canWrite);
        helper.addOnClickListener(R.id.edit, R.id.delete);
    }
}
