/*
 * Fills two NumberPickers on the datetimesheet layout. The left one shows seven BookingDay entries
 * starting at today's local midnight; the right one shows six two-hour TimeSlot entries that every
 * day shares. The constructor builds both lists, finds the day and slot that contain
 * defaultSelect, and fills the pickers through setValues. confirm later maps the two picker
 * indices back into the same lists to get start and end milliseconds.
 */
package com.meltevel.community.common.weiget.datetimesheet;

import android.view.View;
import android.widget.NumberPicker;

import com.meltevel.community.R;
import com.meltevel.community.app.dialog.callback.result.RangePickCallback;
import com.meltevel.community.schedule.BookingDay;
import com.meltevel.community.schedule.TimeSlot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预约时间表：左列为今天起7天，右列为 08:00-20:00 每2小时一个时间段；绑定在 datetimesheet_layout 上
 */
public class TimeSheetView {

    private static final int DAY_COUNT = 7;
    private static final int FIRST_HOUR = 8;
    private static final int LAST_HOUR = 20;
    private static final int SLOT_HOURS = 2;

    private final List<BookingDay> days = new ArrayList<>();
    private final NumberPicker dayPicker;
    private final NumberPicker slotPicker;
    private final RangePickCallback callback;

    /**
     * @param defaultSelect 默认选中的开始时间（毫秒），不在表内时选中第一天第一个时间段
     */
    public TimeSheetView(View view, long defaultSelect, RangePickCallback callback) {
        this.callback = callback;
        List<TimeSlot> slots = new ArrayList<>();
        // Hours 8, 10, 12, 14, 16 and 18 each start a slot, giving six slots from 08-10 to 18-20.
        // LAST_HOUR never starts a slot.
        for (int hour = FIRST_HOUR; hour < LAST_HOUR; hour += SLOT_HOURS) {
            TimeSlot slot = new TimeSlot();
            slot.setStartHour(hour);
            slot.setEndHour(hour + SLOT_HOURS);
            slots.add(slot);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int dayIndex = 0;
        int slotIndex = 0;
        for (int i = 0; i < DAY_COUNT; i++) {
            BookingDay day = new BookingDay(calendar.getTimeInMillis());
            // Every day gets the same slots list instance, so confirm can index any day's slots
            // with the slot picker's value.
            day.setSlots(slots);
            days.add(day);
            // The calendar is advanced before the check, so it now holds the next midnight, which
            // is the exclusive upper bound of this day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (defaultSelect >= day.getTimestamp() && defaultSelect < calendar.getTimeInMillis()) {
                dayIndex = i;
                int hour = (int) ((defaultSelect - day.getTimestamp()) / 3600000L);
                // Example: 13:30 gives hour 13 and (13-8)/2 = 2, the 12-14 slot. 07:00 gives
                // (7-8)/2 = 0 by truncation. 21:00 gives 6, which is clamped to slot 5.
                slotIndex = Math.max(0, Math.min(slots.size() - 1, (hour - FIRST_HOUR) / SLOT_HOURS));
            }
        }

        dayPicker = view.findViewById(R.id.sheet_day_picker);
        slotPicker = view.findViewById(R.id.sheet_slot_picker);
        setValues(dayPicker, BookingDay.formatDates(days), dayIndex);
        setValues(slotPicker, TimeSlot.formatSlots(slots), slotIndex);
    }

    private static void setValues(NumberPicker picker, List<String> values, int selected) {
        // Displayed values are cleared before the range changes, so the old array cannot conflict
        // with the new bounds. values must not be empty, because an empty list would set a maximum
        // of -1.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(selected);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /** 按当前选中的日期和时间段回调开始、结束时间 */
    public void confirm() {
        int dayIndex = dayPicker.getValue();
        BookingDay day = days.get(dayIndex);
        TimeSlot slot = day.getSlots().get(slotPicker.getValue());
        // Example: a slot starting at hour 10 gives the day's midnight plus 36,000,000 ms, which
        // is 10:00 local time. The same day index is passed as both range indices.
        long start = day.getTimestamp() + slot.getStartHour() * 3600000L;
        long end = day.getTimestamp() + slot.getEndHour() * 3600000L;
        if (callback != null)
            callback.onRangePicked(start, end, dayIndex, dayIndex);
    }
}
