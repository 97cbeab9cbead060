/*
 * Builds and shows the app's dialogs: text input, option lists, message and confirm boxes, and
 * pickers for month, day, date-time, hour-minute and a time sheet, each returned after it has been
 * shown so the caller can still adjust it. The pickers share one pattern: a DatePickerBuilder or
 * TimeSheetView is configured and bound to an inflated layout, and that layout becomes the custom
 * view of a ConfirmDialog whose OK button calls confirm on the picker. For the DatePickerBuilder
 * pickers the chosen value reaches the caller through the OnTimeSelectListener set on the builder,
 * and for the time sheet through the callback handed to TimeSheetView. The input and picker
 * methods replace a title that StringUtils.isEmpty rejects with "", while the list and message
 * wrappers pass the title through unchanged.
 */
package com.meltevel.community.app.dialog;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.R;
import com.meltevel.community.app.dialog.callback.DialogInputCallback;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.app.dialog.callback.result.DatePickCallback;
import com.meltevel.community.app.dialog.callback.result.RangePickCallback;
import com.meltevel.community.app.dialog.callback.result.TextPickCallback;
import com.meltevel.community.app.dialog.callback.result.ValuePickCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.util.DialogSettings;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.dialog.v3.InputDialog;
import com.meltevel.community.common.dialog.v3.ListDialog;
import com.meltevel.community.common.dialog.v3.MaterialDialog;
import com.meltevel.community.common.dialog.v3.MaterialDialog.MaterialDialogCallback;
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.datetimesheet.TimeSheetView;
import com.meltevel.community.common.weiget.datetimesheet.listener.OnTimeSelectListener;
import com.meltevel.community.common.weiget.timepicker.DatePickerView;
import com.meltevel.community.common.weiget.timepicker.DatePickerView.DatePickerBuilder;
import com.meltevel.community.common.weiget.date.data.Type;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogFactory {

	//输入弹窗
	public static InputDialog showInputDialog(@NonNull final AppCompatActivity activity,
	                                          final String title,
	                                          final boolean inputRequired,
	                                          final String hint,
	                                          final TextPickCallback callback) {
		// Normalised here because the title is handed straight to setTitle.
		final String s = StringUtils.isEmpty(title) ? "" : title;
		final InputDialog inputDialog = InputDialog.build(activity);
		inputDialog.setTitle(s);
		// The input dialog carries no message text, only title, hint and field.
		inputDialog.setMessage("");
		inputDialog.setOkButton("确定", new DialogInputCallback() {
			@Override
			public boolean onInputConfirm(final BaseDialog baseDialog, final View v, final String inputStr) {
				// With inputRequired set, empty input returns true without reaching the callback.
				// Any other input, including empty input when inputRequired is false, goes to the
				// callback and returns false.
				if (inputRequired && StringUtils.isEmpty(inputStr)) {
					return true;
				}
				if (callback != null) {
					callback.onTextPicked(inputStr);
				}
				return false;
			}
		});
		inputDialog.setCancelButton("取消");
		// The hint is passed as given, with no empty check.
		inputDialog.setHintText(hint);
		inputDialog.setCancelable(false);
		// show comes after every setter, so the dialog appears fully configured; the returned
		// instance is already on screen.
		inputDialog.show();
		return inputDialog;
	}

	//选项框
	public static ListDialog showListDialog(@NonNull final AppCompatActivity activity,
	                                        final String title, final List<String> items,
	                                        final OptionClickListener clickListener) {
		// Title goes to ListDialog unchanged, so an empty title is not replaced by "" here.
		return ListDialog.show(activity, title, items, clickListener);
	}

	//选项框
	public static ListDialog showListDialogWithoutTitle(@NonNull final AppCompatActivity activity,
	                                                    final List<String> items,
	                                                    final OptionClickListener clickListener) {
		// Same as showListDialog, but through showItems with no title argument at all.
		return ListDialog.showItems(activity, items, clickListener);
	}

	//数组选项框
	public static ListDialog showArrayDialog(@NonNull final AppCompatActivity activity,
	                                         final String[] items, final OptionClickListener clickListener) {
		// Array counterpart of the list dialogs, for callers that already hold a String[].
		return ListDialog.showArray(activity, items, clickListener);
	}

	//消息框
	public static ConfirmDialog showMessageDialog(@NonNull final AppCompatActivity activity,
	                                              final String title, final String message,
	                                              final String okTex) {
		// Button mode 1 is set on every ConfirmDialog built in this class except the one from
		// showSimpleMessageDialog.
		return ConfirmDialog.showMessage(activity, title, message, okTex).setButtonMode(1);
	}

	//确认框
	public static ConfirmDialog showConfirmDialog(@NonNull final AppCompatActivity activity,
	                                              final String title, final String message,
	                                              final String okTex, final String cancelText) {
		return ConfirmDialog.showConfirm(activity, title, message, okTex, cancelText).setButtonMode(1);
	}

	//日期选择框
	public static ConfirmDialog showDatePicker(@NonNull final AppCompatActivity activity,
	                                           final String title, final Date defaultDate,
	                                           final DatePickCallback callback) {
		// Month-level picker with no bounds: dayPicker false gives Type.YEAR_MONTH, and the two
		// null dates leave min and max unset.
		return showDatePickerWithOptions(activity, title, defaultDate, false, null, null, callback);
	}

	//日期选择框（限定最大日期）
	public static ConfirmDialog showDateRangePicker(@NonNull final AppCompatActivity activity,
	                                                final String title, final Date startDate,
	                                                final Date endDate,
	                                                final DatePickCallback callback) {
		// startDate becomes the initially shown date, not a lower bound, since leastDate is passed
		// as null; only endDate limits the range, as the maximum.
		return showDatePickerWithOptions(activity, title, startDate, false, null, endDate, callback);
	}

	//年月日选择器
	public static ConfirmDialog showYearMonthDayPicker(@NonNull final AppCompatActivity activity,
	                                                   final String title, final Date defaultDate,
	                                                   final DatePickCallback callback) {
		// The only wrapper that passes dayPicker true, so its wheels reach down to the day.
		return showDatePickerWithOptions(activity, title, defaultDate, true, null, null, callback);
	}

	//日期选择框
	public static ConfirmDialog showDatePickerWithOptions(@NonNull final AppCompatActivity activity,
	                                                      final String title, final Date defaultDate,
	                                                      final boolean dayPicker,
	                                                      final Date leastDate, final Date maxDate,
	                                                      final DatePickCallback callback) {
		final DatePickerBuilder datePickerBuilder = new DatePickerBuilder();
		datePickerBuilder.setCallback(new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(final DatePickerView timePickerView, final long milliseconds) {
				// callback is used without a null check, so it must be non-null by the time a
				// selection is reported.
				callback.onDatePicked(new Date(milliseconds));
			}
		});
		datePickerBuilder.setYearText("年");
		datePickerBuilder.setMonthText("月");
		datePickerBuilder.setDayText("日");
		datePickerBuilder.setHourText("时");
		datePickerBuilder.setMinuteText("分");
		datePickerBuilder.setCyclic(false);
		// A null default falls back to the current time at the moment this method runs.
		final Date defaultValue = defaultDate == null ? new Date() : defaultDate;
		datePickerBuilder.setCurrentMillis(defaultValue.getTime());
		datePickerBuilder.setTextColorNormal(activity.getResources().getColor(R.color.label_selector_blue_normal));
		datePickerBuilder.setTextColorSelected(activity.getResources().getColor(R.color.label_selector_blue_pressd));
		// Each bound is applied only when given, so a null leaves the builder's own limit in
		// place; both can be set independently.
		if (leastDate != null) {
			datePickerBuilder.setMinMillis(leastDate.getTime());
		}
		if (maxDate != null) {
			datePickerBuilder.setMaxMillis(maxDate.getTime());
		}
		// true gives Type.YEAR_MONTH_DAY and false gives Type.YEAR_MONTH, so the day wheel appears
		// only for day pickers.
		if (dayPicker) {
			datePickerBuilder.setType(Type.YEAR_MONTH_DAY);
		} else {
			datePickerBuilder.setType(Type.YEAR_MONTH);
		}
		final View view = LayoutInflater.from(activity).inflate(R.layout.timepicker_layout, null);
		// The picker is bound to the inflated view before that view is placed in the dialog as its
		// custom view.
		final DatePickerView datePickerView = datePickerBuilder.build(view);
		final ConfirmDialog confirmDialog = ConfirmDialog.showConfirm(activity, StringUtils.isEmpty(title) ? "" : title,
				null, "确定", "取消").setButtonMode(1).setCustomView(view);
		confirmDialog.setOkButtonClickListener(new DialogViewCallback() {
			@Override
			public boolean onViewClick(final BaseDialog baseDialog, final View v) {
				// OK is the only control given a listener here; the cancel button gets none, so it
				// never calls confirm.
				datePickerView.confirm();
				return false;
			}
		});
		return confirmDialog;
	}

	//日期时间选择框
	public static ConfirmDialog showFullDatePicker(@NonNull final AppCompatActivity activity,
	                                               final String title, final Date defaultDate,
	                                               final Date leastDate, final Date maxDate,
	                                               final DatePickCallback callback) {
		final DatePickerBuilder datePickerBuilder = new DatePickerBuilder();
		datePickerBuilder.setCallback(new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(final DatePickerView timePickerView, final long milliseconds) {
				// Same non-null requirement on callback as in showDatePickerWithOptions.
				callback.onDatePicked(new Date(milliseconds));
			}
		});
		datePickerBuilder.setYearText("年");
		datePickerBuilder.setMonthText("月");
		datePickerBuilder.setDayText("日");
		datePickerBuilder.setHourText("时");
		datePickerBuilder.setMinuteText("分");
		datePickerBuilder.setCyclic(false);
		// Fixed to Type.ALL; unlike showDatePickerWithOptions there is no switch between types.
		datePickerBuilder.setType(Type.ALL);
		// A null default again means the current time, and the min and max bounds below follow the
		// same only-when-non-null rule.
		final Date defaultValue = (defaultDate == null) ? new Date() : defaultDate;
		datePickerBuilder.setCurrentMillis(defaultValue.getTime());
		datePickerBuilder.setTextColorNormal(activity.getResources().getColor(R.color.label_selector_blue_normal));
		datePickerBuilder.setTextColorSelected(activity.getResources().getColor(R.color.label_selector_blue_pressd));
		if (leastDate != null) {
			datePickerBuilder.setMinMillis(leastDate.getTime());
		}
		if (maxDate != null) {
			datePickerBuilder.setMaxMillis(maxDate.getTime());
		}
		final View view = LayoutInflater.from(activity).inflate(R.layout.timepicker_layout, null);
		final DatePickerView datePickerView = datePickerBuilder.build(view);
		final ConfirmDialog confirmDialog = ConfirmDialog.showConfirm(activity,
				StringUtils.isEmpty(title) ? "" : title, null,
				"确定", "取消").setButtonMode(1).setCustomView(view);
		confirmDialog.setOkButtonClickListener(new DialogViewCallback() {
			@Override
			public boolean onViewClick(final BaseDialog baseDialog, final View v) {
				datePickerView.confirm();
				return false;
			}
		});
		return confirmDialog;
	}

	//日期时间表选择框
	public static ConfirmDialog showDateTimeSheet(@NonNull final AppCompatActivity activity,
	                                              final String title, final long defaultSelect,
	                                              final RangePickCallback callback) {
		final View view = LayoutInflater.from(activity).inflate(R.layout.datetimesheet_layout, null);
		// The callback goes straight to TimeSheetView instead of through a builder listener, and
		// defaultSelect is passed on as given with no null or range handling here.
		final TimeSheetView timeSheetView = new TimeSheetView(view, defaultSelect, callback);
		final ConfirmDialog confirmDialog = ConfirmDialog.showConfirm(activity, StringUtils.isEmpty(title) ? "" : title,
				null, "确定", "取消").setButtonMode(1).setCustomView(view);
		confirmDialog.setOkButtonClickListener(new DialogViewCallback() {
			@Override
			public boolean onViewClick(final BaseDialog baseDialog, final View v) {
				// The time sheet reports its range through the callback it was built with; no
				// listener is set on the cancel button.
				timeSheetView.confirm();
				return false;
			}
		});
		return confirmDialog;
	}

	public static MaterialDialog showMaterialDialog(@NonNull final AppCompatActivity activity,
	                                                final int stringId, final MaterialDialogCallback callback) {
		// Asks for STYLE_MATERIAL explicitly instead of taking the global DialogSettings.style.
		return MaterialDialog.show(activity, stringId, DialogSettings.STYLE.STYLE_MATERIAL, callback);
	}

	public static ConfirmDialog showSimpleMessageDialog(@NonNull final AppCompatActivity activity,
	                                                    final String title, final String message) {
		// No button mode is set on this one, unlike the other ConfirmDialog builders here.
		return ConfirmDialog.showSimple(activity, title, message);
	}

	//时分选择器，回调 HH:mm
	public static ConfirmDialog showTimePicker(@NonNull final AppCompatActivity activity,
	                                           final String title, final String defaultTime,
	                                           final ValuePickCallback callback) {
		final DatePickerBuilder datePickerBuilder = new DatePickerBuilder();
		datePickerBuilder.setCallback(new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(final DatePickerView timePickerView, final long milliseconds) {
				// Only hour and minute survive: a pick at 14:05 on any day yields "14:05", the
				// date part being dropped.
				final String tiemstr = DateFormatter.format(new Date(milliseconds), "HH:mm");
				// callback is called without a null check, so it must be non-null when a time is
				// picked.
				callback.onValuePicked(tiemstr);
			}
		});
		datePickerBuilder.setYearText("年");
		datePickerBuilder.setMonthText("月");
		datePickerBuilder.setDayText("日");
		datePickerBuilder.setHourText("时");
		datePickerBuilder.setMinuteText("分");
		datePickerBuilder.setCyclic(false);
		// Only hour and minute wheels; the year, month and day labels above are set anyway.
		datePickerBuilder.setType(Type.HOURS_MINS);
		datePickerBuilder.setTextColorNormal(activity.getResources().getColor(R.color.label_selector_blue_normal));
		datePickerBuilder.setTextColorSelected(activity.getResources().getColor(R.color.label_selector_blue_pressd));
		// An empty defaultTime, or one that fails any check below, skips setCurrentMillis, so the
		// builder's own starting time applies.
		if (!StringUtils.isEmpty(defaultTime)) {
			final String[] array = defaultTime.split(":");
			// Exactly two parts are required: "08:30" passes, while "8:30:00" (three parts) or
			// "0830" (one part) is ignored.
			if (array != null && array.length == 2) {
				try {
					// Values are not range-checked; a non-numeric part such as "ab" throws and is
					// caught below.
					final int _hh = Integer.parseInt(array[0]);
					final int _MM = Integer.parseInt(array[1]);
					final Calendar calendar = Calendar.getInstance();
					// Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so "08:30"
					// sets today at 08:30 in 24-hour form; the default Calendar is lenient, so
					// "25:00" rolls over to 01:00 on the next day.
					calendar.set(11, _hh);
					calendar.set(12, _MM);
					// Seconds and milliseconds still hold the current time's values, since only
					// hour and minute were overwritten.
					final long dateMillions = calendar.getTimeInMillis();
					datePickerBuilder.setCurrentMillis(dateMillions);
				} catch (NumberFormatException ignored) {
					// keep the picker's default time
				}
			}
		}
		final View view = LayoutInflater.from(activity).inflate(R.layout.timepicker_layout, null);
		final DatePickerView datePickerView = datePickerBuilder.build(view);
		final ConfirmDialog confirmDialog = ConfirmDialog.showConfirm(activity,
				StringUtils.isEmpty(title) ? "" : title, null,
				"确定", "取消").setButtonMode(1).setCustomView(view);
		confirmDialog.setOkButtonClickListener(new DialogViewCallback() {
			@Override
			public boolean onViewClick(final BaseDialog baseDialog, final View v) {
				datePickerView.confirm();
				return false;
			}
		});
		return confirmDialog;
	}

}
