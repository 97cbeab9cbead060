/*
 * Shows each property staff member as one row with only the real name, using the job_item_member
 * layout that RoomMemberAdapter also uses.
 */
package com.meltevel.intellectualproperty.module.job.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;

import java.util.List;

/**
 * 物业人员列表
 */
public class PropertyMemberAdapter extends BaseQuickAdapter<PropertyMember, BaseViewHolder> {

    public PropertyMemberAdapter(@Nullable List<PropertyMember> data) {
        super(R.layout.job_item_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyMember item) {
        // The layout's mobile view is left unset here.
        helper.setText(R.id.name, item.getRealName());
    }
}
