/*
 * Callbacks for a patrol label detail screen: loading, a text message, and an empty state.
 */
package com.meltevel.intellectualproperty.patrol.view.label;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;

public interface PatrolLabelDetailView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showEmpty();

}
