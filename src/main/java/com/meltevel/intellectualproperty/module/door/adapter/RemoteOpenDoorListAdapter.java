/*
 * Binds each AuthDoor to a remote_open_door_item row, showing a key icon that differs for
 * common-use doors, the door name and a label. It also registers container_layout as a child-click
 * target, so the owning screen's OnItemChildClickListener receives taps on it.
 */
package com.meltevel.intellectualproperty.module.door.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;

import java.util.List;

public class RemoteOpenDoorListAdapter extends BaseQuickAdapter<AuthDoor, BaseViewHolder> {

    public RemoteOpenDoorListAdapter(@Nullable List<AuthDoor> data) {
        super(R.layout.remote_open_door_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthDoor item) {
        if (item.isCommonUse()) {
            helper.setImageResource(R.id.image, R.mipmap.house_key_common_use);
        } else {
            helper.setImageResource(R.id.image, R.mipmap.house_key);
        }
        helper.setText(R.id.name_text, item.getDname());
        helper.setText(R.id.label_text, item.getDcName());
        helper.addOnClickListener(R.id.container_layout);
    }
}
