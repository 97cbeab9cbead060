/*
 * Binds each DeviceType row to its name and gives the row container a click listener made from the
 * row's position, so a click can be mapped back to the chosen type in the data list.
 */
package com.meltevel.intellectualproperty.module.common.adapter;

import android.content.Context;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.device.DeviceType;

import java.util.List;

/**
 * 设备类型列表，点击 container 选择
 */
public class DeviceTypeAdapter extends BaseAdapter<DeviceType> {

    public DeviceTypeAdapter(Context context, List<DeviceType> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseHolder holder, DeviceType item, int position) {
        holder.setText(R.id.name, item.getName());
        holder.setOnClickListener(R.id.container, new PositionClickListener(position));
    }
}
