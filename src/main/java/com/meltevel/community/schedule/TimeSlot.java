/*
 * Holds a time slot as whole start and end hours and renders lists of slots as "HH:mm-HH:mm"
 * strings. Minutes are not stored, so every rendered time ends in ":00".
 */
package com.meltevel.community.schedule;

import com.meltevel.community.common.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间段：开始小时和结束小时
 */
public class TimeSlot {

    /**
     * Neither hour is range-checked, and nothing stops start from exceeding end.
     */
    private int startHour;

    private int endHour;

    /**
     * 格式化时间段的数据（格式为：HH:mm-HH:mm）
     */
    public static List<String> formatSlots(List<TimeSlot> timing) {
        if (timing == null || timing.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<String> slots = new ArrayList<>();
            // Minutes are set to 0 once and reused, so a slot with start 9 and end 17 renders as
            // "09:00-17:00".
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, 0);
            for (TimeSlot data : timing) {
                // Hours go through Calendar.set, which in its default lenient mode rolls 24 over
                // to the next day, so an end hour of 24 prints as "00:00".
                calendar.set(Calendar.HOUR_OF_DAY, data.getStartHour());
                String start = DateFormatter.format(calendar.getTime(), "HH:mm");
                calendar.set(Calendar.HOUR_OF_DAY, data.getEndHour());
                String end = DateFormatter.format(calendar.getTime(), "HH:mm");
                slots.add(String.format("%s-%s", start, end));
            }
            return slots;
        }
    }

    public int getStartHour() {
        return startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }
}
