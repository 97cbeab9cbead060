/*
 * Callback signalled with no data when a property save succeeds.
 */
package com.meltevel.intellectualproperty.property.callback;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;

public interface PropertySaveView extends BaseCallback {
    /**
     * 保存成功
     */
    void onSuccess();
}
