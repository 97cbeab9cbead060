/*
 * Presenter contract for attendance calendars: loads one day's punch calendar and works out a
 * month range around a given day.
 */
package com.meltevel.intellectualproperty.attendance.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

import java.util.Date;

public interface CalendarPresenter extends BasePresenter2 {

    /**
     * 加载日历打卡数据
     *
     * @param date      日期, 为null时取当前日期
     */
    void loadCalendar(long startTime, long endTime, Date date);

    void loadMonthRange(int nowYear, int nowMonth, int nowDay);
}
