package com.meltevel.intellectualproperty.attendance.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceCalendar;

/**
 * Month values passed to showMonthRange are one-based.
 */
public interface CalendarView2 extends BaseView {

    void showCalendar(AttendanceCalendar calendar);

    /**
     * code is empty when the failure carries no server code.
     */
    void showCalendarError(String code, String message);

    /**
     * 显示上下六个月
     *
     * @param startYear  开始月份年
     * @param startMonth 开始月
     * @param startDay   开始天
     * @param endYear    结束月份年
     * @param endMonth   结束月
     * @param endDay     结束天
     */
    void showMonthRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);
}
