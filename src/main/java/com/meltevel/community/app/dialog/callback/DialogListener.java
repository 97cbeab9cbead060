/*
 * Three callbacks, each receiving the BaseDialog, for its show, dismiss and cancel events.
 */
package com.meltevel.community.app.dialog.callback;

import com.meltevel.community.common.dialog.util.BaseDialog;

/**
 * 弹窗的监听器
 */
public interface DialogListener {

    void onShow(BaseDialog baseDialog);

    void onDismiss(BaseDialog baseDialog);

    void onCancel(BaseDialog baseDialog);

}
