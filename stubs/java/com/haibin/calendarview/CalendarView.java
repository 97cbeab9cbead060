/** Stand-in for haibin CalendarView (not served): a month grid with day markers; a tap selects a day, a sideways fling changes the month. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library's CalendarView, which is a layout of swipeable month pages, this stub is a
 * single plain View that paints one month grid itself.
 */
public class CalendarView extends View {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    /** The month on screen (month 1-12). */
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelectedCalendar;
    private final Map<String, Calendar> mSchemeDates = new HashMap<>();

    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mCalendarSelectListener;

    private final GestureDetector mGestureDetector;
    private final Paint mDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = today.get(java.util.Calendar.MONTH) + 1;
        mCurDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        mShowYear = mCurYear;
        mShowMonth = mCurMonth;
        mSelectedCalendar = newCalendar(mCurYear, mCurMonth, mCurDay);

        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setTextSize(sp(16));
        mSchemeTextPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeTextPaint.setTextSize(sp(10));
        mSchemeTextPaint.setColor(Color.GRAY);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // The shown month changes at once on a mostly sideways fling, with no page scroll
                // as in the library.
                changeMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private static Calendar newCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    /** Marks the days of the map (keyed by Calendar.toString()) with their schemes. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates.clear();
        if (schemeDates != null) {
            mSchemeDates.putAll(schemeDates);
        }
        invalidate();
    }

    public void clearSchemeDate() {
        mSchemeDates.clear();
        invalidate();
    }

    /** Days before the 1st in its week row (weeks start on Sunday). */
    private int monthOffset() {
        // Weeks always start on Sunday here, whereas the library lets the first day of the week be
        // chosen.
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShowYear, mShowMonth - 1, 1);
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int monthDays() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShowYear, mShowMonth - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private void changeMonth(int step) {
        mShowMonth += step;
        if (mShowMonth > 12) {
            mShowMonth = 1;
            mShowYear++;
        } else if (mShowMonth < 1) {
            mShowMonth = 12;
            mShowYear--;
        }
        invalidate();
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mShowYear, mShowMonth);
        }
    }

    private void selectAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) (y / (getHeight() / (float) ROWS));
        int day = row * COLUMNS + column - monthOffset() + 1;
        if (day < 1 || day > monthDays()) {
            return;
        }
        Calendar calendar = newCalendar(mShowYear, mShowMonth, day);
        Calendar scheme = mSchemeDates.get(calendar.toString());
        if (scheme != null) {
            calendar.setSchemes(scheme.getSchemes());
        }
        mSelectedCalendar = calendar;
        invalidate();
        if (mCalendarSelectListener != null) {
            // In this stub isClick is always true, and onCalendarOutOfRange is never called
            // because no selectable range exists.
            mCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setMeasuredDimension(width, resolveSize(rowHeight * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        int offset = monthOffset();
        int days = monthDays();
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float cx = (index % COLUMNS + 0.5f) * cellWidth;
            float top = (index / COLUMNS) * cellHeight;
            float cy = top + cellHeight * 0.4f;
            boolean selected = mSelectedCalendar.getYear() == mShowYear && mSelectedCalendar.getMonth() == mShowMonth
                    && mSelectedCalendar.getDay() == day;
            if (selected) {
                mMarkPaint.setColor(0xFFE0EEFF);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, mMarkPaint);
            }
            boolean today = mShowYear == mCurYear && mShowMonth == mCurMonth && day == mCurDay;
            mDayPaint.setColor(today ? 0xFF2F7BFF : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy - (mDayPaint.descent() + mDayPaint.ascent()) / 2, mDayPaint);

            Calendar scheme = mSchemeDates.get(newCalendar(mShowYear, mShowMonth, day).toString());
            if (scheme == null || scheme.getSchemes() == null) {
                continue;
            }
            for (Calendar.Scheme item : scheme.getSchemes()) {
                if (item.getShcemeColor() != 0) {
                    mMarkPaint.setColor(item.getShcemeColor());
                    canvas.drawCircle(cx, top + cellHeight * 0.9f, cellHeight * 0.05f, mMarkPaint);
                }
                if (item.getScheme() != null && !item.getScheme().isEmpty()) {
                    canvas.drawText(item.getScheme(), cx, top + cellHeight * 0.8f, mSchemeTextPaint);
                }
            }
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
