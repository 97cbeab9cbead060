/*
 * Callbacks that PatrolSignPresenterImpl reports to. Online operations come with start, success
 * and error callbacks, and the errors carry a code and a message. Local database operations report
 * directly through found, not-found, saved, updated and deleted callbacks.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import com.meltevel.intellectualproperty.bean.patrol2.PatrolSignResult;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolPoint;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolSignRecord;
import com.meltevel.intellectualproperty.greendao.entity.PatrolPointDB;

import java.util.List;

import com.meltevel.intellectualproperty.base.BaseView;

public interface PatrolSignView extends BaseView {
    void onRecordsRequestStart();

    void onRecordsLoaded(boolean fromRefresh, List<PatrolSignRecord> recordList);

    /**
     * fromRefresh echoes the flag that was given to loadSignRecords.
     */
    void onRecordsError(boolean fromRefresh, String code, String msg);

    void onLocalRecordUpdated();

    void onDevicesMatched(List<PatrolDevice> deviceList);

    void onPointRequestStart();

    void onPointFound(PatrolPoint patrolPoint);

    void onPointError(String code, String msg);

    void onLocalPointFound(PatrolPointDB pointDB);

    /**
     * Sent when the local database lookup finds no point with a matching sn.
     */
    void onPointNotFound(String msg);

    void onSignResult(PatrolSignResult signResult);

    void onSignError(String code, String msg);

    void onLocalSaveSuccess();

    void onLocalRecordDeleted();
}
