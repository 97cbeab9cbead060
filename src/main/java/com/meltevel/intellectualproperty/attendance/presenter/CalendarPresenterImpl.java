/*
 * Loads a day's attendance calendar for a group and user through AttendanceApi, and computes a
 * range of six months on either side for the view. Each request uses the current user's punitId
 * and pmuid, shows a toast on start, calls hideProgress at the end, and passes the data or error
 * to CalendarView2. The view field is the only state; onDestroy clears it, and every callback
 * checks it again.
 */
package com.meltevel.intellectualproperty.attendance.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceCalendar;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.attendance.contract.CalendarPresenter;
import com.meltevel.intellectualproperty.attendance.contract.CalendarView2;
import com.meltevel.intellectualproperty.request.AttendanceApi;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

import rxhttp.wrapper.exception.ParseException;

public class CalendarPresenterImpl implements CalendarPresenter {

    private CalendarView2 view;

    public CalendarPresenterImpl(CalendarView2 view) {
        this.view = view;
    }

    @Override
    public void loadCalendar(long groupId, long userId, Date date) {
        if(view == null) {
            return;
        }
        // A null date becomes the current time, and only its day reaches the request, formatted as
        // yyyy-MM-dd.
        date = date == null ? new Date() : date;
        UserBean user = App.getInstance().getCurrentUser();
        AttendanceApi.getAttendanceCalendar(view.getLifecycleOwner(),
                user.getPunitId(), user.getPmuid(), groupId, userId, DateFormatter.format(date, "yyyy-MM-dd"))
        .doOnSubscribe(d -> {
            if(view == null) {
                return;
            }
            view.showToast(view.getContext2().getString(R.string.geting));
        })
        .doFinally(() -> {
            if(view == null) {
                return;
            }
            // doFinally runs after success, error or disposal, so progress is hidden on every
            // outcome.
            view.hideProgress();
        })
        .to(f_2.c(view.getLifecycleOwner()))
        .a((AttendanceCalendar data) -> {
                    if(view == null) {
                        return;
                    }
                    // A request that succeeds with no body is shown as an error, not as an empty
                    // calendar.
                    if(data == null) {
                        view.showCalendarError("", "打卡记录为空");
                        return;
                    }
                    view.showCalendar(data);
                },
                e -> {
                    if(view == null) {
                        return;
                    }
                    // Only ParseException gives a code, taken from its a() value; other errors
                    // send an empty code with the exception message.
                    if (e instanceof ParseException) {
                        ParseException se = (ParseException) e;
                        view.showCalendarError(se.a(), se.getMessage());
                    } else {
                        view.showCalendarError("", e.getMessage());
                    }
                });
    }

    @Override
    public void loadMonthRange(int nowYear, int nowMonth, int nowDay) {
        Calendar before = Calendar.getInstance();
        // Calendar months are zero-based here, but the reported months are one-based. For example,
        // nowMonth 0 with nowDay 15 gives startMonth 7 of the previous year and endMonth 7 of the
        // same year.
        before.set(nowYear, nowMonth, nowDay);
        before.add(Calendar.MONTH, -6);
        int startYear = before.get(Calendar.YEAR);
        int startMonth = before.get(Calendar.MONTH) + 1;
        // The shifted day is discarded; DateUtil supplies the first day of the start month and the
        // last day of the end month.
        int startDay = DateUtil.getFirstDayOfMonth(startYear, startMonth);

        Calendar after = Calendar.getInstance();
        after.set(nowYear, nowMonth, nowDay);
        after.add(Calendar.MONTH, 6);
        int endYear = after.get(Calendar.YEAR);
        int endMonth = after.get(Calendar.MONTH) + 1;
        int endDay = DateUtil.getLastDayOfMonth(endYear, endMonth);
        view.showMonthRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
