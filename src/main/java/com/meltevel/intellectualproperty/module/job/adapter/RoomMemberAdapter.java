/*
 * Shows each resident as one row with name and mobile number, in the job_item_member layout that
 * PropertyMemberAdapter fills with a name only.
 */
package com.meltevel.intellectualproperty.module.job.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;

import java.util.List;

/**
 * 房屋住户列表：姓名与手机号
 */
public class RoomMemberAdapter extends BaseQuickAdapter<ManagerMemberBean, BaseViewHolder> {

    public RoomMemberAdapter(@Nullable List<ManagerMemberBean> data) {
        super(R.layout.job_item_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerMemberBean item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.mobile, item.getMobile());
    }
}
