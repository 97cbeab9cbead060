/*
 * Callbacks for a screen fed a list of integer ids, plus loading, message and error states.
 */
package com.meltevel.intellectualproperty.patrol.view.plan;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;

import java.util.List;

public interface PatrolIdListView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showIds(List<Integer> ids);

}
