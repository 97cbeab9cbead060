package com.meltevel.community.app.dialog.callback;

public interface DialogDismissListener {

    /**
     * Called once the dialog has closed, whatever closed it.
     */
    void onDismiss();

}
