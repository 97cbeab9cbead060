/*
 * Shows one employee's attendance for one month and lets the user inspect single days. At start
 * and on every month change the activity asks the presenter for that month's records; the
 * presenter answers through showCalendar, which stores the result, marks each dated day on the
 * calendar and shows today's record if it is present. Selecting a day looks up the stored record
 * by its yyyy-MM-dd key and shows its rule and clock logs, or an empty-state message. The stored
 * calendar is shared state, so a day selected before the first showCalendar only gets a message.
 */
package com.meltevel.intellectualproperty.module.attendance.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.meltevel.community.app.loading.LoadManager;
import com.meltevel.community.common.loading.core.LoadingHolder;
import com.meltevel.community.common.loading.core.LoadingViewCallback;
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.community.common.util.EventTracker;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceCalendar;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceCalendarRecord;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.AttendanceActivityCalendarBinding;
import com.meltevel.intellectualproperty.load.empty.AttendanceClockEmptyCallback;
import com.meltevel.intellectualproperty.module.attendance.adapter.AttendanceCalendarClockAdapter;
import com.meltevel.intellectualproperty.attendance.contract.CalendarPresenter;
import com.meltevel.intellectualproperty.attendance.contract.CalendarView2;
import com.meltevel.intellectualproperty.attendance.presenter.CalendarPresenterImpl;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.weiget.AttendanceStatisticsClockItemDecoration;
import com.meltevel.intellectualproperty.weiget.calendar.AttendanceSchemeTransaction;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/Attendance/Calendar")
public class AttendanceCalendarActivity extends BaseActivity2<AttendanceActivityCalendarBinding> implements CalendarView2 {


    private Long groupId;
    private Long employeeId;
    private LoadingHolder loadingHolder;
    private CalendarPresenter presenter;
    private AttendanceCalendar calendar;
    private AttendanceCalendarClockAdapter clockAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both ids fall back to 0 when the intent lacks them and are reused for every load and for
        // the statistics navigation.
        groupId = getIntent().getLongExtra("groupId", 0);
        employeeId = getIntent().getLongExtra("employeeId", 0);

        StatusBarHelper.fitStatusBar(getContext(), binding.e);
        // The holder must exist before any showDayRecord call, because every branch there switches
        // its state.
        loadingHolder = LoadManager.getInstance().bind(binding.d);
        // The presenter receives this activity as its view, so its results come back through
        // showCalendar and showCalendarError below.
        presenter = new CalendarPresenterImpl(this);

        binding.c.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                showYearMonthSummary(year, month);
                showMonthText(year, month);
                // The previous month's day detail no longer applies, so it is reset to the empty
                // state before the new month loads from its first day.
                showDayRecord(null);
                Date date = DateUtil.buildDate(year, month, 1);
                loadRecords(date);
            }
        });
        binding.c.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The field stays null until showCalendar has run, so there is no record map to
                // search yet.
                if (AttendanceCalendarActivity.this.calendar == null) {
                    showMessage("打卡记录为空");
                    return;
                }
                // The key must match the keys in the record map; a missing record is still passed
                // on as null so the empty view replaces the old detail.
                String date = DateFormatter.format(DateUtil.buildDate(calendar.getYear(), calendar.getMonth(), calendar.getDay()), "yyyy-MM-dd");
                AttendanceCalendarRecord record = AttendanceCalendarActivity.this.calendar.getRecordMap().get(date);
                if (record == null) {
                    EventTracker.show(date + "没有考勤记录");
                }
                showDayRecord(record);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });
        binding.f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The statistics screen gets the same group and employee ids this screen loads
                // with.
                ARouter.getInstance().build("/Attendance/Statistics")
                        .withLong("groupId", groupId)
                        .withLong("employeeId", employeeId)
                        .navigation();
            }
        });

        // Unlike a month change, the first load uses today's full date rather than the first day
        // of the month.
        showYearMonthSummary(binding.c.getCurYear(), binding.c.getCurMonth());
        showMonthText(binding.c.getCurYear(), binding.c.getCurMonth());
        Date date = DateUtil.buildDate(binding.c.getCurYear(), binding.c.getCurMonth(), binding.c.getCurDay());
        loadRecords(date);
    }

    private void showMonthText(int year, int month) {
        // Only the month number is shown; the year parameter is not used.
        binding.b.setText(String.format("(%d月)", month));
    }

    private void showDayRecord(AttendanceCalendarRecord record) {
        // A null record means no data for the day: the rule text falls back to a dash and the
        // empty view shows a fixed message.
        if (record == null) {
            binding.i.setText("规则：-");
            loadingHolder.showCallback(AttendanceClockEmptyCallback.class);
            loadingHolder.setCallback(AttendanceClockEmptyCallback.class, new LoadingViewCallback() {
                @Override
                public void apply(Context context, View view) {
                    TextView tv = view.findViewById(R.id.message_text);
                    tv.setText("没有打卡记录");
                }
            });
            return;
        }
        binding.i.setText("规则：" + record.getRule());

        // The layout manager, decoration and adapter are created once, on the first non-null
        // record; later calls only swap the data, so the decoration is never added twice.
        if (clockAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            binding.d.setLayoutManager(manager);
            binding.d.addItemDecoration(new AttendanceStatisticsClockItemDecoration());
            List<AttendanceCalendarRecord.AttendanceCalendarLog> logList = record.getLogList();
            clockAdapter = new AttendanceCalendarClockAdapter(logList);
            clockAdapter.bindToRecyclerView(binding.d);
        } else {
            clockAdapter.setNewData(record.getLogList());
        }

        // With no clock logs, the empty view shows the day's duty state instead
        if (record.getLogList() != null && record.getLogList().size() > 0) {
            loadingHolder.showSuccess();
        } else {
            loadingHolder.showCallback(AttendanceClockEmptyCallback.class);
            loadingHolder.setCallback(AttendanceClockEmptyCallback.class, new LoadingViewCallback() {
                @Override
                public void apply(Context context, View view) {
                    TextView tv = view.findViewById(R.id.message_text);
                    // The captured record supplies the duty state, so a day without clock logs
                    // still tells why.
                    tv.setText(record.getDutyStateStr());
                }
            });
        }
    }

    private void showYearMonthSummary(int year, int month) {
        binding.g.setText(String.format("%d年%d月汇总", year, month));
    }

    private void loadRecords(Date date) {
        // Every load goes through the presenter with the same ids; only the date changes.
        presenter.loadCalendar(groupId, employeeId, date);
    }

    // Scheme type 1 carries the day's name, type 2 the attendance state marker
    private Calendar buildCalendar(int year, int month, int day, String desc, AttendanceSchemeTransaction transaction) {
        // A day with neither a name nor a marker still gets a bare Calendar, which carries no
        // scheme.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        if (!TextUtils.isEmpty(desc)) {
            calendar.addScheme(new Calendar.Scheme(1, 0, desc));
        }
        if (transaction != null) {
            calendar.addScheme(new Calendar.Scheme(2, transaction.getColor(), ""));
        }
        return calendar;
    }


    @Override
    public void showCalendar(AttendanceCalendar calendar) {
        this.calendar = calendar;
        // The record map must be built here, before any day selection looks records up in it.
        calendar.buildRecordMap();

        binding.j.setText(this.calendar.getDutyStr());
        binding.k.setText(this.calendar.getLateStr());
        binding.l.setText(this.calendar.getLeaveStr());

        // Old marks are cleared so days from the previous month do not keep their schemes.
        binding.c.clearSchemeDate();
        Map<String, Calendar> map = new HashMap<>();
        for (AttendanceCalendarRecord item : this.calendar.getRecordList()) {
            Integer year = item.getYearOfDate();
            Integer month = item.getMonthOfDate();
            Integer day = item.getDayOfDate();
            // Records lacking any date part are neither marked nor matched against today.
            if (year == null || month == null || day == null) continue;

            AttendanceSchemeTransaction transaction = null;
            // Rest days and records with an invalid status get no marker; the rest are coloured
            // Normal or Unusual.
            if (item.isStatusValid() && !item.isRest()) {
                transaction = item.isNormal() ? AttendanceSchemeTransaction.Normal : AttendanceSchemeTransaction.Unusual;
            }
            Calendar dayCalendar = buildCalendar(year, month, day, item.getName(), transaction);
            // The map is keyed by the day's string form, so two records for the same date leave
            // only the later one.
            map.put(dayCalendar.toString(), dayCalendar);


            // When the loaded records include today, today's record is shown; otherwise the detail
            // set earlier stays.
            int cy = binding.c.getCurYear();
            int cm = binding.c.getCurMonth();
            int cd = binding.c.getCurDay();
            if (cy == year && cm == month && cd == day) {
                showDayRecord(item);
            }
        }
        binding.c.setSchemeDate(map);
        // The month range result arrives in showMonthRange, which does nothing here.
        presenter.loadMonthRange(binding.c.getCurYear(), binding.c.getCurMonth(), binding.c.getCurDay());
    }

    @Override
    public void showMonthRange(int sy, int sm, int sd, int ey, int em, int ed) {

    }

    @Override
    public void showCalendarError(String title, String message) {
        // Summary and rule texts reset to dashes, but a previously stored calendar stays in the
        // field, so day selection still uses it.
        showMessage(message);

        binding.j.setText("-");
        binding.k.setText("-");
        binding.l.setText("-");
        binding.i.setText("规则：-");
    }

    @Override
    public void hideProgress() {
        // Hiding progress here only hides the keyboard.
        hideKeyboard();
    }

    @Override
    public void showToast(String message) {
        showSuccessToast(message);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public Context getContext2() {
        // The presenter gets this activity itself as its context.
        return this;
    }

}
