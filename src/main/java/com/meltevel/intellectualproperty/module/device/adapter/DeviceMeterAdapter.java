/*
 * Binds meter rows with the alias, serial number and room name. Edit, delete and register appear
 * only when canWrite is true; the log-list button's visibility is not changed here. All four are
 * child clicks for the page to dispatch by view id.
 */
package com.meltevel.intellectualproperty.module.device.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;

import java.util.List;

/**
 * 智能抄表设备列表；编辑、删除和初始化注册只在有设备写权限时显示
 */
public class DeviceMeterAdapter extends BaseQuickAdapter<DeviceMeter, BaseViewHolder> {
    private boolean canWrite;

    public DeviceMeterAdapter(@Nullable List<DeviceMeter> data, boolean canWrite) {
        super(data);
        mLayoutResId = R.layout.device_item_meter;
        this.canWrite = canWrite;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMeter item) {
        // The title uses the alias rather than a device name.
        helper.setText(R.id.name, item.getAlias());
        helper.setText(R.id.sn, "序列号：" + item.getSn());
        helper.setText(R.id.label_text, "房屋：" + item.getBrName());
        helper.setGone(R.id.edit, canWrite);
        helper.setGone(R.id.delete, canWrite);
        helper.setGone(R.id.register, canWrite);
        helper.addOnClickListener(R.id.edit, R.id.delete, R.id.register, R.id.logList);
    }
}
