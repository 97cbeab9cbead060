/*
 * Lists one day's clock-in logs from the attendance_item_calendar_clock layout: each row shows the
 * shift name and time on one line, with the place below.
 */
package com.meltevel.intellectualproperty.module.attendance.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceCalendarRecord;

import java.util.List;

/**
 * 一天的打卡记录：班次名称与打卡时间，下面是打卡地点
 */
public class AttendanceCalendarClockAdapter extends BaseQuickAdapter<AttendanceCalendarRecord.AttendanceCalendarLog, BaseViewHolder> {

    public AttendanceCalendarClockAdapter(@Nullable List<AttendanceCalendarRecord.AttendanceCalendarLog> data) {
        super(R.layout.attendance_item_calendar_clock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceCalendarRecord.AttendanceCalendarLog item) {
        // Name and time are joined by one space, so "A" and "09:00" show as "A 09:00"; a null part
        // appears as the text null.
        helper.setText(R.id.tv_clock_name, item.getName() + " " + item.getTime());
        helper.setText(R.id.tv_clock_addr, item.getAddr());
    }
}
