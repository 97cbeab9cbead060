/*
 * Binds each clock-in location to a row with its name and its allowed range in metres, and
 * registers the row container for child clicks so the host can react to a tap.
 */
package com.meltevel.intellectualproperty.module.attendance.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceAddress;

import java.util.List;

/**
 * 考勤组的打卡地点：名称与范围；点击（ll_container）查看位置
 */
public class AttendanceLocationAdapter extends BaseQuickAdapter<AttendanceAddress, BaseViewHolder> {

    public AttendanceLocationAdapter(@Nullable List<AttendanceAddress> data) {
        super(R.layout.attendance_item_location, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceAddress item) {
        helper.setText(R.id.tv_location_name, item.getName());
        // The %d format needs getRange() to return an integral value; a range of 200 shows as "范围
        // 200 米".
        helper.setText(R.id.tv_location_range, String.format("范围 %d 米", item.getRange()));
        helper.addOnClickListener(R.id.ll_container);
    }
}
