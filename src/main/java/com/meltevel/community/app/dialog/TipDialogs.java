/*
 * Thin wrappers around TipDialog that fix this app's choices: both wait dialogs use the
 * dialog_wait_lottie layout, one taking a string resource id and the other a ready string, while
 * message tips are shown with the ERROR type, the SUCCESS type or no type.
 */
package com.meltevel.community.app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.R;
import com.meltevel.community.common.dialog.v3.TipDialog;

public class TipDialogs {

	public static void dismissWaitDialog() {
		// Takes no dialog argument, so which dialogs close is decided entirely by
		// TipDialog.dismissAll.
		TipDialog.dismissAll();
	}

	public static TipDialog showWaitDialog(final AppCompatActivity activity, final int messageId) {
		return TipDialog.showWait(activity, messageId, R.layout.dialog_wait_lottie);
	}

	public static TipDialog showWaitDialogWithMessage(final AppCompatActivity activity, final String message) {
		return TipDialog.showWaitText(activity, message, R.layout.dialog_wait_lottie);
	}

	public static TipDialog showErrorTip(final AppCompatActivity activity, final String message) {
		return TipDialog.showTip(activity, message, TipDialog.TYPE.ERROR);
	}

	/**
	 * A tip with the message only, closed by itself like the other tips.
	 */
	public static TipDialog showMessage(final AppCompatActivity activity, final String message) {
		// A null type is passed where the error and success tips pass ERROR or SUCCESS.
		return TipDialog.showTip(activity, message, null);
	}

	public static TipDialog showSuccessTip(final AppCompatActivity activity, final String message) {
		return TipDialog.showTip(activity, message, TipDialog.TYPE.SUCCESS);
	}

}
