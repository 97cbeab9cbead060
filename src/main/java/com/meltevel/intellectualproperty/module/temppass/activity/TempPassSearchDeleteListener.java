/*
 * Runs when the search screen's delete dialog is confirmed: it keeps the chosen record and asks
 * that screen's presenter to delete it by id, and success then reloads both screens through an
 * event.
 */
package com.meltevel.intellectualproperty.module.temppass.activity;

import android.view.View;

import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.intellectualproperty.bean.temppass.TempPass;

class TempPassSearchDeleteListener implements DialogViewCallback {

    final TempPassSearchActivity activity;
    /**
     * Captured when the dialog opens, so the id deleted is the row's id even if the adapter's data
     * changes before confirmation.
     */
    final TempPass pass;

    TempPassSearchDeleteListener(TempPassSearchActivity activity, TempPass pass) {
        this.activity = activity;
        this.pass = pass;
    }

    @Override
    public boolean onViewClick(BaseDialog dialog, View view) {
        activity.presenter.deleteLeave(pass.getId());
        return false;
    }

}
