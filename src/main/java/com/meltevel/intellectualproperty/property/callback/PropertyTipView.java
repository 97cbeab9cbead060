/*
 * Callback that shows a single tip text, adding only showTip to BaseCallback.
 */
package com.meltevel.intellectualproperty.property.callback;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;

public interface PropertyTipView  extends BaseCallback {
    /**
     * 显示提示文字
     *
     * @param tip 提示文字
     */
    void showTip(String tip);
}
