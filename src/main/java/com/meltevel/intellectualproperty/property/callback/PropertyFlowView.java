/*
 * Callback for a property flow screen that adds hiding the wait dialog and showing an error
 * message.
 */
package com.meltevel.intellectualproperty.property.callback;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;

public interface PropertyFlowView  extends BaseCallback {
    /**
     * 隐藏等待框
     */
    void hideProgress();

    /**
     * 显示提示信息
     * @param msg 信息
     */
    void showError(String msg);
}
