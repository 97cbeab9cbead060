/*
 * Binds registered serial-number rows with the serial, device type name, creation time and a used
 * or unused status. Both the status text and its colour depend on whether the state equals
 * DeviceAuth.STATE_USED.
 */
package com.meltevel.intellectualproperty.module.deviceauth.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.deviceauth.DeviceAuth;

import java.util.List;

/**
 * 已登记序列号列表：序列号、设备类型、登记时间和使用状态
 */
public class DeviceAuthAdapter extends BaseAdapter<DeviceAuth> {

    public DeviceAuthAdapter(Context context, List<DeviceAuth> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseHolder holder, DeviceAuth item, int position) {
        holder.setText(R.id.sn, item.getSn());
        holder.setText(R.id.type, item.getTypeName());
        holder.setText(R.id.time, item.getCreateTime());
        // Any state other than STATE_USED counts as unused, so other values show as 未使用 in the
        // normal colour.
        boolean used = item.getState() == DeviceAuth.STATE_USED;
        holder.setText(R.id.state, used ? "已使用" : "未使用");
        TextView state = holder.getView(R.id.state);
        // The colour is set on every bind, so a recycled view never keeps the colour of another
        // row's state.
        state.setTextColor(ContextCompat.getColor(mContext, used ? R.color.state_green : R.color.state_normal));
    }
}
