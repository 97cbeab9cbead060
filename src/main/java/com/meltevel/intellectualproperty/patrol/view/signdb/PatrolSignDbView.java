/*
 * Callbacks for a screen built on sign records stored in the local greenDAO database: loading and
 * message states, the PatrolSignRecordDB list, and the sign date and time as strings.
 */
package com.meltevel.intellectualproperty.patrol.view.signdb;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.greendao.entity.PatrolSignRecordDB;

import java.util.List;

public interface PatrolSignDbView extends BaseCallback {
    void showLoading();

    void showMessage(String msg);

    void showCachedRecords(List<PatrolSignRecordDB> records);

    void showSignDate(String dateStr);

    void showSignTime(String timeStr);

}
