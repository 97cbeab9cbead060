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
        y = R.layout.device_item_meter;
        this.canWrite = canWrite;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMeter item) {
        helper.r(R.id.name, item.getAlias());
        helper.r(R.id.sn, "序列号：" + item.getSn());
        helper.r(R.id.label_text, "房屋：" + item.getBrName());
        helper.n(R.id.edit, canWrite);
        helper.n(R.id.delete, canWrite);
        helper.n(R.id.register, canWrite);
        helper.c(R.id.edit, R.id.delete, R.id.register, R.id.logList);
    }
}
