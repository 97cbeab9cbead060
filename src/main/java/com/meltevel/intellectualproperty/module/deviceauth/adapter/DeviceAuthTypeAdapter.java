/*
 * Binds each auth type to a list row: the name goes into the title view, with null shown as empty
 * text, and a click on the row container reports that row's position.
 */
package com.meltevel.intellectualproperty.module.deviceauth.adapter;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.deviceauth.DeviceAuthType;
import com.meltevel.community.common.util.StringUtils;

public class DeviceAuthTypeAdapter extends BaseAdapter<DeviceAuthType> {
    @Override
    public void convert(BaseHolder holder, DeviceAuthType item, int position) {
        holder.setText(R.id.title, StringUtils.nullToEmpty(item.getName()));
        holder.setOnClickListener(R.id.container, new BaseAdapter.PositionClickListener(position));
    }

    /**
     * Passes null, null and 0 to the base adapter. It is protected, so only subclasses or code in
     * the same package can create one.
     */
    protected DeviceAuthTypeAdapter() {
        super(null, null, 0);
    }
}
