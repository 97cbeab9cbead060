/*
 * View callback that lets a presenter ask its host to hide a dialog.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.mvp.MvpView;

public interface DialogDismissView extends MvpView {
    void hideDialog();
}
