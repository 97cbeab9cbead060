/*
 * Contract implemented by PatrolSignPresenterImpl for patrol sign-in. It covers loading sign
 * history, storing and deleting record ids per point locally, finding a point online or in the
 * local database, matching scanned beacons to devices, uploading a sign log, and saving an offline
 * sign record.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import com.minew.beacon.MinewBeacon;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.em.patrol2.PatrolSignTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.PatrolPointDB;

import java.util.List;
import java.util.Map;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PatrolSignPresenter extends BasePresenter2 {
    void loadSignRecords(boolean fromRefresh, int pointId, PatrolSignTypeEm signType);

    /**
     * The implementation returns -1 when its view is detached.
     */
    int countPointRecords(int pointId);

    void updateLocalRecord(int recordId, int pointId);

    void queryPatrolPoint(boolean beacon, String snOrFid, PatrolSignTypeEm signType);

    void matchBeaconDevices(Map<String, PatrolDevice> deviceMap, List<MinewBeacon> beacons);

    void uploadSignLog(int pointId, int recordId, int beaconElectricity);

    void saveLocalSignRecord(PatrolPointDB pointDB);

    void deleteLocalRecord(int recordId);
}
