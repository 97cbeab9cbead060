/*
 * Callbacks for a patrol sign record screen: loading, message and error texts, and the list of
 * PatrolSignRecord items to display.
 */
package com.meltevel.intellectualproperty.patrol.view.sign;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolSignRecord;

import java.util.List;

public interface PatrolSignRecordView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showSignRecords(List<PatrolSignRecord> records);
}
