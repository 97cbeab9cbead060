/*
 * Holds one bookable day as a millisecond timestamp together with its time slots, and renders
 * lists of days as "yyyy-MM-dd E" strings for display.
 */
package com.meltevel.community.schedule;

import com.meltevel.community.common.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预订日：日期及当天的时间段
 */
public class BookingDay {

    private long timestamp;           // 日期的时间戳（毫秒）

    private List<TimeSlot> slots;     // 预订日的具体时间段

    /**
     * 格式化日期数据（格式为：yyyy-MM-dd E）
     */
    public static List<String> formatDates(List<BookingDay> days) {
        // Null or empty input yields a new empty list, never null.
        if (days == null || days.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<String> strings = new ArrayList<>();
            // One Calendar is reused for every entry; the result holds one string per day, in
            // input order.
            Calendar calendar = Calendar.getInstance();
            for (BookingDay bookDate : days) {
                calendar.setTimeInMillis(bookDate.getTimestamp());
                strings.add(DateFormatter.format(calendar.getTime(), "yyyy-MM-dd E"));
            }
            return strings;
        }
    }

    public BookingDay() {
    }

    public BookingDay(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Slots stay null after either constructor until setSlots is called.
     */
    public List<TimeSlot> getSlots() {
        return slots;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSlots(List<TimeSlot> slots) {
        this.slots = slots;
    }
}
