/*
 * Turns five NumberPickers on the timepicker layout into a year-to-minute picker whose state lives
 * in a single Calendar, kept between min and max. DatePickerBuilder gathers labels, colors, range,
 * start time and which columns to show, and build creates the view. Every wheel change goes
 * through onValueChanged, which writes the field into the Calendar, and then refresh, which clamps
 * it and recalculates each column's range. confirm reports the result in milliseconds.
 */
package com.meltevel.community.common.weiget.timepicker;

import android.os.Build;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meltevel.community.R;
import com.meltevel.community.common.weiget.date.data.Type;
import com.meltevel.community.common.weiget.datetimesheet.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 年月日时分滚轮选择器，绑定在 timepicker_layout 上；选择范围限制在最小/最大时间之间
 */
public class DatePickerView {

    private final DatePickerBuilder builder;
    private final NumberPicker[] pickers;
    // 与 pickers 对应的 Calendar 字段
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * confirm reads this Calendar, not the wheels, and every wheel change is written here before
     * refresh redraws the wheels.
     */
    private final Calendar selected = Calendar.getInstance();
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();

    private DatePickerView(View view, DatePickerBuilder builder) {
        this.builder = builder;
        pickers = new NumberPicker[]{view.findViewById(R.id.picker_year), view.findViewById(R.id.picker_month),
                view.findViewById(R.id.picker_day), view.findViewById(R.id.picker_hour), view.findViewById(R.id.picker_minute)};
        TextView[] labels = {view.findViewById(R.id.label_year), view.findViewById(R.id.label_month),
                view.findViewById(R.id.label_day), view.findViewById(R.id.label_hour), view.findViewById(R.id.label_minute)};
        String[] texts = {builder.yearText, builder.monthText, builder.dayText, builder.hourText, builder.minuteText};
        boolean[] shown = columns(builder.type);

        min.setTimeInMillis(builder.minMillis);
        max.setTimeInMillis(builder.maxMillis);
        selected.setTimeInMillis(builder.currentMillis);
        // Seconds and milliseconds are dropped, so 10:15:42.500 becomes 10:15:00.000.
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);

        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
            labels[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
            labels[i].setText(texts[i]);
            // A color of 0 counts as unset and leaves the layout's color in place.
            if (builder.textColorNormal != 0)
                labels[i].setTextColor(builder.textColorNormal);
            // NumberPicker.setTextColor exists only from API 29 (Q), so older devices keep the
            // default wheel text color.
            if (builder.textColorSelected != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                pickers[i].setTextColor(builder.textColorSelected);
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Copied for each column so that each listener updates its own Calendar field.
            final int field = FIELDS[i];
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> onValueChanged(field, newVal));
        }
        refresh();
    }

    /**
     * The index order matches FIELDS. ALL, and any other type, shows all five columns. Hidden
     * columns are still clamped and refreshed.
     */
    private static boolean[] columns(Type type) {
        switch (type) {
            case YEAR_MONTH:
                return new boolean[]{true, true, false, false, false};
            case YEAR_MONTH_DAY:
                return new boolean[]{true, true, true, false, false};
            case HOURS_MINS:
                return new boolean[]{false, false, false, true, true};
            default:
                return new boolean[]{true, true, true, true, true};
        }
    }

    private void onValueChanged(int field, int value) {
        // The month wheel shows 1-12, while Calendar months start at 0.
        if (field == Calendar.MONTH)
            value -= 1;
        int day = selected.get(Calendar.DAY_OF_MONTH);
        // The day is set to 1 first so that a month or year change cannot overflow. Example:
        // moving Jan 31 to February would otherwise roll into March. Here it gives Feb 1, then day
        // min(31, 28), which is Feb 28 in a non-leap year.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(field, value);
        if (field != Calendar.DAY_OF_MONTH)
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
    }

    /** 把选中时间限制在范围内，并按它重算各列的取值范围 */
    private void refresh() {
        // Clamping first means the ranges below are built from a value that lies between min and
        // max.
        if (selected.before(min))
            selected.setTimeInMillis(min.getTimeInMillis());
        if (selected.after(max))
            selected.setTimeInMillis(max.getTimeInMillis());
        // atMin stays true only while every higher column equals min's value; only then does the
        // next column start at min's field rather than the calendar minimum. Example: with min
        // 2020-05-10 08:30 and selected 2020-05-20, days run from 10 but hours from 0, because day
        // 20 differs from 10. atMax works the same way, and the year column always spans min's
        // year to max's year.
        boolean atMin = true;
        boolean atMax = true;
        for (int i = 0; i < pickers.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int low = atMin ? min.get(field) : selected.getActualMinimum(field);
            int high = atMax ? max.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            // The minimum drops to 0 before the new maximum is set and is then raised, so the old
            // minimum never sits above the new maximum partway through.
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(high + offset);
            pickers[i].setMinValue(low + offset);
            pickers[i].setValue(value + offset);
            pickers[i].setWrapSelectorWheel(builder.cyclic);
            atMin = atMin && value == min.get(field);
            atMax = atMax && value == max.get(field);
        }
    }

    /** 按当前选中时间回调 */
    public void confirm() {
        if (builder.callback != null)
            builder.callback.onTimeSelect(this, selected.getTimeInMillis());
    }

    /**
     * Collects options that DatePickerView reads directly. Defaults: the current time as start, a
     * range of 1900-01-01 00:00 to 2100-12-31 23:59 in the default time zone, empty labels, all
     * columns shown and no wrapping.
     */
    public static class DatePickerBuilder {

        private OnTimeSelectListener callback;
        private String yearText = "";
        private String monthText = "";
        private String dayText = "";
        private String hourText = "";
        private String minuteText = "";
        private boolean cyclic;
        private long currentMillis = System.currentTimeMillis();
        private long minMillis = new java.util.GregorianCalendar(1900, Calendar.JANUARY, 1).getTimeInMillis();
        private long maxMillis = new java.util.GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59).getTimeInMillis();
        private int textColorNormal;
        private int textColorSelected;
        private Type type = Type.ALL;

        public DatePickerBuilder setCallback(OnTimeSelectListener callback) {
            this.callback = callback;
            return this;
        }

        public DatePickerBuilder setYearText(String yearText) {
            this.yearText = yearText;
            return this;
        }

        public DatePickerBuilder setMonthText(String monthText) {
            this.monthText = monthText;
            return this;
        }

        public DatePickerBuilder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        public DatePickerBuilder setHourText(String hourText) {
            this.hourText = hourText;
            return this;
        }

        public DatePickerBuilder setMinuteText(String minuteText) {
            this.minuteText = minuteText;
            return this;
        }

        public DatePickerBuilder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public DatePickerBuilder setCurrentMillis(long currentMillis) {
            this.currentMillis = currentMillis;
            return this;
        }

        public DatePickerBuilder setMinMillis(long minMillis) {
            this.minMillis = minMillis;
            return this;
        }

        public DatePickerBuilder setMaxMillis(long maxMillis) {
            this.maxMillis = maxMillis;
            return this;
        }

        public DatePickerBuilder setTextColorNormal(int textColorNormal) {
            this.textColorNormal = textColorNormal;
            return this;
        }

        public DatePickerBuilder setTextColorSelected(int textColorSelected) {
            this.textColorSelected = textColorSelected;
            return this;
        }

        public DatePickerBuilder setType(Type type) {
            this.type = type;
            return this;
        }

        /** 绑定到 timepicker_layout 布局 */
        public DatePickerView build(View view) {
            return new DatePickerView(view, this);
        }
    }
}
