/*
 * Shows the current month's attendance totals. initView labels the month and asks
 * CalendarPresenterImpl for the calendar of the group and employee passed in the extras. The
 * presenter replies through showCalendar, which fills the duty, late and leave lines, or through
 * showCalendarError, which shows only the message.
 */
package com.meltevel.intellectualproperty.module.attendance.activity;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.attendance.contract.CalendarPresenter;
import com.meltevel.intellectualproperty.attendance.contract.CalendarView2;
import com.meltevel.intellectualproperty.attendance.presenter.CalendarPresenterImpl;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceCalendar;
import com.meltevel.intellectualproperty.databinding.AttendanceActivityStatisticsBinding;

import java.util.Calendar;

/**
 * 考勤统计：本月的出勤、迟到与请假汇总（extras groupId、employeeId，同打卡日历）
 */
@Route(path = "/Attendance/Statistics")
public class AttendanceStatisticsActivity extends BaseActivity2<AttendanceActivityStatisticsBinding> implements CalendarView2 {

    private CalendarPresenter presenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extras default to 0, which is passed on unchanged.
        long groupId = getIntent().getLongExtra("groupId", 0);
        long employeeId = getIntent().getLongExtra("employeeId", 0);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: March gives 2, and the label reads 3月.
        binding.tvSummary.setText(String.format("%d年%d月汇总", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1));
        presenter = new CalendarPresenterImpl(this);
        presenter.loadCalendar(groupId, employeeId, null);
    }

    @Override
    public void showCalendar(AttendanceCalendar calendar) {
        binding.tvDuty.setText("出勤天数：" + calendar.getDutyStr());
        binding.tvLate.setText("迟到次数：" + calendar.getLateStr());
        binding.tvLeave.setText("请假天数：" + calendar.getLeaveStr());
    }

    @Override
    public void showCalendarError(String code, String message) {
        // The error code is ignored; only the message is shown.
        showMessage9(message);
    }

    @Override
    public void showMonthRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
    }

    @Override
    public void showToast(String msg) {
        showToast3(msg);
    }

    @Override
    public void showError(String msg) {
        showMessage9(msg);
    }

    @Override
    public void hideProgress() {
        // Here hideProgress only hides the soft keyboard.
        hideKeyboard();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because presenter is assigned only in initView.
        if (presenter != null) presenter.onDestroy();
    }
}
