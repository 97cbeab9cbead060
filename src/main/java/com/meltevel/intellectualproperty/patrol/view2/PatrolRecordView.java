/*
 * Callbacks for a screen showing a single patrol record: loading, message and error texts, and the
 * loaded PatrolRecord.
 */
package com.meltevel.intellectualproperty.patrol.view2;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolRecord;

public interface PatrolRecordView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);

    void showRecord(PatrolRecord record);
}
