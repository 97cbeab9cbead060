/*
 * Drives the patrol sign-in screen through PatrolSignView, using three data sources. Server
 * requests handle sign history, point lookup and sign logs. The GreenDao session handles offline
 * point lookup and offline sign records, and PatrolSignCommonUseTaskManager keeps record and point
 * ids keyed by unit id and user id. matchBeaconDevices filters a beacon scan against a device map
 * keyed by normalized MAC. Every method returns early once onDestroy has detached the view,
 * asynchronous callbacks check again before reporting, and the local methods run synchronously on
 * the caller's thread.
 */
package com.meltevel.intellectualproperty.patrol.presenter2;

import com.minew.beacon.BeaconValueIndex;
import com.minew.beacon.MinewBeacon;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolSignResult;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolPoint;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolSignRecord;
import com.meltevel.intellectualproperty.em.patrol2.PatrolSignTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.PatrolPointDB;
import com.meltevel.intellectualproperty.greendao.entity.PatrolSignRecordDB;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.greendao.gen.GreenDaoSession;
import com.meltevel.intellectualproperty.greendao.gen.PatrolPointDBDao;
import com.meltevel.intellectualproperty.greendao.manager.PatrolSignCommonUseTaskManager;
import com.meltevel.intellectualproperty.patrol.contract.PatrolSignPresenter;
import com.meltevel.intellectualproperty.patrol.contract.PatrolSignView;
import com.meltevel.intellectualproperty.utils.MacUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.k;
import rxhttp.wrapper.exception.ParseException;

public class PatrolSignPresenterImpl implements PatrolSignPresenter {
    private PatrolSignView view;

    public PatrolSignPresenterImpl(PatrolSignView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Pending request callbacks check this field and drop their results once it is null.
        this.view = null;
    }

    @Override
    public void loadSignRecords(boolean fromRefresh, int id, PatrolSignTypeEm signType) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        k.p("getPatrolHistory") // 接口方法
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .d("pointId", id, signType == PatrolSignTypeEm.OnlinePatrol) // 巡更点id
                .d("facId", id, signType == PatrolSignTypeEm.OnlineFacility) // 设施id
                .i(PatrolSignRecord.class) // 解析实体类
                .doOnSubscribe(disposable -> {
                    if (view != null && fromRefresh) view.onRecordsRequestStart();
                }) // 请求前
                .to(RxLife.c(view.getLifecycleOwner()))
                .a(recordList -> {
                    if (view != null) view.onRecordsLoaded(fromRefresh, recordList);
                }, throwable -> {
                    if (view != null) {
                        if (throwable instanceof ParseException) {
                            ParseException e = (ParseException) throwable;
                            view.onRecordsError(fromRefresh, e.a(), e.getMessage());
                        } else {
                            view.onRecordsError(fromRefresh, "", throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public int countPointRecords(int pointId) {
        if (view == null) return -1;
        UserBean user = App.getInstance().getCurrentUser();
        return PatrolSignCommonUseTaskManager.getInstance().getTaskId2(Integer.parseInt(user.getPunitId()),
                Integer.parseInt(user.getPmuid()), pointId);
    }

    @Override
    public void updateLocalRecord(int recordId, int pointId) {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        PatrolSignCommonUseTaskManager.getInstance()
                .saveTask(Integer.parseInt(user.getPunitId()),
                        Integer.parseInt(user.getPmuid()),
                        recordId, pointId);

        view.onLocalRecordUpdated();
    }

    @Override
    public void queryPatrolPoint(boolean beacon, String snOrFid, PatrolSignTypeEm signType) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        // Online sign types query the server; all other types look the point up in the local
        // database.
        if (signType.isOnline()) {
            k.p("getPatrolRecodeBySn")
                    .c("punitId", user.getPunitId())
                    .c("pmuid", user.getPmuid())
                    .d("sn", snOrFid, beacon) // sn码
                    .d("fid", snOrFid, !beacon) // 设施id
                    .c("type", signType.getType()) // 类型
                    .h(PatrolPoint.class)
                    .doOnSubscribe(disposable -> {
                        if (view != null) view.onPointRequestStart();
                    }) // 请求前
                    .to(RxLife.c(view.getLifecycleOwner()))
                    .a(point -> {
                        if (view != null) view.onPointFound(point);
                    }, throwable -> {
                        if (view != null) {
                            if (throwable instanceof ParseException) {
                                ParseException e = (ParseException) throwable;
                                view.onPointError(e.a(), e.getMessage());
                            } else {
                                view.onPointError("", throwable.getMessage());
                            }
                        }
                    });
        } else {
            // The offline lookup ignores the beacon flag and matches snOrFid against the Sn
            // column. It reports straight to the view, with no request-start callback.
            GreenDaoSession session = AppSession.getInstance().getDaoSession();
            List<PatrolPointDB> list = session.getPatrolPointDBDao().queryBuilder()
                    .where(PatrolPointDBDao.Properties.Sn.eq(snOrFid))
                    .limit(1).list();
            if (list != null && list.size() > 0) {
                view.onLocalPointFound(list.get(0));
            } else {
                view.onPointNotFound("查询不到签到点");
            }
        }
    }

    @Override
    public void matchBeaconDevices(Map<String, PatrolDevice> deviceMap, List<MinewBeacon> beacons) {
        if (view == null) return;

        // 筛选出巡更点
        List<MinewBeacon> targetList = new ArrayList<>();
        for (MinewBeacon beacon : beacons) {
            String major = beacon.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_Major).getStringValue(); // 判断major
            String minor = beacon.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_Minor).getStringValue(); // 判断minor
            // A beacon is skipped if either value differs, so both must match for it to be kept.
            if (!major.equals("10001") || !minor.equals("19641")) continue;
            targetList.add(beacon);
        }

        // With no candidate beacons, the view gets an empty list and deviceMap is not consulted.
        if (targetList.isEmpty()) {
            view.onDevicesMatched(new ArrayList<>());
            return;
        }

        // 和本地设备信息匹配
        List<PatrolDevice> resultList = new ArrayList<>();
        for (MinewBeacon beacon : targetList) {
            String mac = beacon.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_MAC).getStringValue(); // mac地址
            mac = MacUtil.normalizeMac(mac); // 规范化
            int electricity = beacon.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_BatteryLevel).getIntValue(); // 电量
            // Beacons whose MAC is not in the map are dropped. The result keeps the order of the
            // kept beacons in the scan list.
            if (deviceMap != null && deviceMap.containsKey(mac)) {
                PatrolDevice device = deviceMap.get(mac); // 从设备表中查询mac地址
                // The beacon's battery level is attached to the device before the device is added
                // to the result.
                resultList.add(device.setElectricity(electricity)); // 设备中加入电量
            }
        }

        // The view is called even when nothing matched, in which case it receives an empty list.
        view.onDevicesMatched(resultList);
    }

    @Override
    public void uploadSignLog(int pointId, int recordId, int beaconElectricity) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        k.p("addPatrolPointLog")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("pointId", pointId) // 巡更点id
                .c("recordId", recordId)
                .d("electricity", beaconElectricity, beaconElectricity != -1) // 信标电量
                .h(PatrolSignResult.class)
                .doOnSubscribe(disposable -> {
                    // A toast is shown before sending; hideProgress runs after either success or
                    // failure.
                    if (view != null) view.showToast(view.getContext2().getString(R.string.signing));
                }) // 请求前
                .doFinally(() -> {
                    if (view != null) view.hideProgress();
                }) // 请求后
                .to(RxLife.c(view.getLifecycleOwner()))
                .a(signResult -> {
                    // The parsed PatrolSignResult goes to the view. Errors are split into
                    // ParseException, which passes e.a(), and all others, which pass an empty
                    // code.
                    if (view != null) view.onSignResult(signResult);
                }, throwable -> {
                    if (view != null) {
                        if (throwable instanceof ParseException) {
                            ParseException e = (ParseException) throwable;
                            view.onSignError(e.a(), e.getMessage());
                        } else {
                            view.onSignError("", throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void saveLocalSignRecord(PatrolPointDB pointDB) {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        PatrolSignRecordDB signRecordDB = new PatrolSignRecordDB();
        signRecordDB.setPunitId(Integer.parseInt(user.getPunitId()));
        signRecordDB.setPname(user.getPunitName());
        signRecordDB.setPmuid(Integer.parseInt(user.getPmuid()));
        signRecordDB.setName(pointDB.getName());
        signRecordDB.setSn(pointDB.getSn());
        // Stored as seconds: for example, 12345678 ms becomes 12345, because integer division
        // drops the remainder.
        signRecordDB.setSignTime(System.currentTimeMillis() / 1000);

        GreenDaoSession session = AppSession.getInstance().getDaoSession();
        // The insert runs synchronously, before onLocalSaveSuccess is called.
        session.getPatrolSignRecordDBDao().insert(signRecordDB);

        view.onLocalSaveSuccess();
    }

    @Override
    public void deleteLocalRecord(int recordId) {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        PatrolSignCommonUseTaskManager.getInstance()
                .deleteTask(Integer.parseInt(user.getPunitId()), Integer.parseInt(user.getPmuid()), recordId);
        view.onLocalRecordDeleted();
    }
}
