/*
 * Binds face-thermometer rows with only the name and serial number on the shared common device
 * layout and hides its label line. Edit and delete are registered as child clicks and shown only
 * when canWrite is true.
 */
package com.meltevel.intellectualproperty.module.device.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.device.DeviceFtm;

import java.util.List;

/**
 * 人脸测温仪列表；编辑和删除只在有设备写权限时显示
 */
public class DeviceFtmAdapter extends BaseQuickAdapter<DeviceFtm, BaseViewHolder> {
    private boolean canWrite;

    public DeviceFtmAdapter(@Nullable List<DeviceFtm> data, boolean canWrite) {
        super(data);
        mLayoutResId = R.layout.device_item_common;
        this.canWrite = canWrite;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceFtm item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.sn, "序列号：" + item.getSn());
        // The common layout has a label line that the other device lists fill; false removes it so
        // no empty gap is left for this type.
        helper.setGone(R.id.label_text, false);
        helper.setGone(R.id.edit, canWrite);
        helper.setGone(R.id.delete, canWrite);
        helper.addOnClickListener(R.id.edit, R.id.delete);
    }
}
