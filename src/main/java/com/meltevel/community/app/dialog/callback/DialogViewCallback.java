/*
 * Receives a dialog and the clicked view, and returns a boolean result.
 */
package com.meltevel.community.app.dialog.callback;

import android.view.View;

import com.meltevel.community.common.dialog.util.BaseDialog;

public interface DialogViewCallback {

    boolean onViewClick(BaseDialog baseDialog, View view);

}
