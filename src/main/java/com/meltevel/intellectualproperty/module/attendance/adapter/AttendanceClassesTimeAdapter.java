/*
 * Binds each of the day's shifts to a row showing its name and scheduled clock time, with either
 * the recorded clock time or "未打卡" underneath, and registers the whole row for child clicks.
 */
package com.meltevel.intellectualproperty.module.attendance.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceClasses;

import java.util.List;

/**
 * 当天班次的打卡时间：名称与应打卡时间，下面是已打卡时间或“未打卡”；整项可点
 */
public class AttendanceClassesTimeAdapter extends BaseQuickAdapter<AttendanceClasses, BaseViewHolder> {

    public AttendanceClassesTimeAdapter(@Nullable List<AttendanceClasses> data) {
        super(R.layout.attendance_item_classes_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceClasses item) {
        helper.setText(R.id.tv_classes_name, item.getName() + " " + item.getTime());
        // An empty or missing clock time counts as not clocked in; otherwise the recorded time
        // follows the "已打卡" prefix, e.g. "已打卡 08:55".
        helper.setText(R.id.tv_clock_time, StringUtils.isEmpty(item.getClockTime()) ? "未打卡" : "已打卡 " + item.getClockTime());
        helper.addOnClickListener(R.id.ll_container);
    }
}
