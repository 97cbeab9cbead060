/*
 * Callback that receives the DatePickerView and the selected time in milliseconds when that picker
 * confirms.
 */
package com.meltevel.community.common.weiget.datetimesheet.listener;

import com.meltevel.community.common.weiget.timepicker.DatePickerView;

/**
 * 时间选择确认回调
 */
public interface OnTimeSelectListener {

    void onTimeSelect(DatePickerView timePickerView, long milliseconds);
}
