/*
 * Receives the dialog, the clicked view and entered text, and returns a boolean.
 */
package com.meltevel.community.app.dialog.callback;

import android.view.View;

import com.meltevel.community.common.dialog.util.BaseDialog;

public interface DialogInputCallback {

    boolean onInputConfirm(BaseDialog baseDialog, View view, String input);

}
