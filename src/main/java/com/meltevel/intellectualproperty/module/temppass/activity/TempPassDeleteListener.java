/*
 * Runs when the list screen's delete dialog is confirmed: it keeps the record chosen in the dialog
 * and asks the list activity's presenter to delete it by id, and the activity's view callbacks
 * then report the result.
 */
package com.meltevel.intellectualproperty.module.temppass.activity;

import android.view.View;

import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.intellectualproperty.bean.temppass.TempPass;

class TempPassDeleteListener implements DialogViewCallback {

    /**
     * Read only for its presenter, which is why that field on the activity is package-private.
     */
    final TempPassListActivity activity;
    final TempPass pass;

    TempPassDeleteListener(TempPassListActivity activity, TempPass pass) {
        this.activity = activity;
        this.pass = pass;
    }

    @Override
    public boolean onViewClick(BaseDialog dialog, View view) {
        activity.presenter.deleteLeave(pass.getId());
        return false;
    }

}
