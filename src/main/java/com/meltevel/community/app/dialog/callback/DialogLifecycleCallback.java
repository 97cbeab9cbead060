/*
 * Single callback that receives the BaseDialog once it has been shown.
 */
package com.meltevel.community.app.dialog.callback;

import com.meltevel.community.common.dialog.util.BaseDialog;

public interface DialogLifecycleCallback {

    void onShown(BaseDialog dialog);
}
