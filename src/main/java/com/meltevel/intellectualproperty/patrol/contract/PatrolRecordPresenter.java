/*
 * Presenter contract for records: update a record's status, remove a record, and count records for
 * a patId.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PatrolRecordPresenter extends BasePresenter2 {
    void updateRecordStatus(int recordId, String status);

    void removeRecord(int recordId);

    void countRecords(int patId);
}
