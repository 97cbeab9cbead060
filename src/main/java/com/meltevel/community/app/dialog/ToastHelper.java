/*
 * Shows short notices through the dialog library's Notification, always in STYLE_KONGZUE; both
 * convenience methods funnel into showToastWithDuration with SHORT as the duration.
 */
package com.meltevel.community.app.dialog;

import android.content.Context;

import com.meltevel.community.common.dialog.util.DialogSettings;
import com.meltevel.community.common.dialog.v3.Notification;

public class ToastHelper {

	public static void showToastRes(final Context context, final int resId) {
		// The resource is resolved with the given context first, so an unknown id throws here
		// before any notice is built.
		showToast(context, context.getString(resId));
	}

	public static void showToast(final Context context, final String message) {
		showToastWithDuration(context, message, Notification.DURATION_TIME.SHORT);
	}

	public static void showToastWithDuration(final Context context, final String message,
	                                         final Notification.DURATION_TIME durationTime) {
		Notification.show(context, message, DialogSettings.STYLE.STYLE_KONGZUE, durationTime);
	}

}
