/*
 * Fetches the patrol points for the current user's unit over the network. It keeps them in
 * AppSession as a map and replaces the local PatrolPointDB table with them. changePatrolState then
 * reads that table back twenty rows at a time for the view, so it only sees rows stored by an
 * earlier refreshPatrolList. Both paths return early when no view is attached or no user is logged
 * in. onDestroy clears the view so that late callbacks skip it.
 */
package com.meltevel.intellectualproperty.patrol.presenter2;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.greendao.entity.PatrolPointDB;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.greendao.gen.PatrolPointDBDao;
import com.meltevel.intellectualproperty.patrol.contract.PatrolDeviceView;
import com.meltevel.intellectualproperty.patrol.contract.PatrolListPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import rxhttp.k;
import rxhttp.m;
import rxhttp.wrapper.exception.ParseException;

/**
 * 巡更点Presenter的实现
 */
public class PatrolPointPresenter implements PatrolListPresenter {

    /**
     * Set by the constructor and cleared by onDestroy; every callback checks it for null because a
     * request can finish after the screen is gone.
     */
    private PatrolDeviceView view;
    public PatrolPointPresenter(PatrolDeviceView v) {
        this.view = v;
    }

    @Override
    public void refreshPatrolList() {
        UserBean user = App.getInstance().getCurrentUser();
        // This guard also keeps view non-null while the chain below is built, since
        // getLifecycleOwner is called on it directly.
        if (view == null || user == null) return;

        m m2 = (m) k.p("getPatrolPointSns")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid());

        m2.i(PatrolDevice.class)
                .doOnSubscribe(disposable -> {
                    // Runs when the request is subscribed, before any result, to show the
                    // in-progress text from resources.
                    if (view != null) view.showToast(view.getContext2().getString(R.string.geting));
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(list -> {
                    // 加载完成
                    Map<String, PatrolDevice> deviceMap = PatrolDevice.format(list);
                    // The map built by PatrolDevice.format is kept in the session, so other code
                    // can look devices up without the database.
                    AppSession.getInstance().setPatrolDevices(deviceMap);

                    // 更新数据库
                    AbstractDao db = AppSession.getInstance().getDaoSession().getPatrolPointDBDao();
                    // Every existing row is removed, not only this user's, so after the insert the
                    // table holds just the latest list.
                    db.deleteAll();

                    int punitId = Integer.parseInt(user.getPunitId());
                    int pmuid = Integer.parseInt(user.getPmuid());
                    // Creation time is in whole seconds: 12345678 ms becomes 12345 s. Every row of
                    // one refresh shares this value.
                    long now = System.currentTimeMillis() / 1000;

                    List<PatrolPointDB> points = new ArrayList<>();
                    for (PatrolDevice device : list) {
                        PatrolPointDB db1 = new PatrolPointDB();
                        db1.setName(device.getName());
                        db1.setSn(device.getSn());
                        db1.setPunitId(punitId);
                        db1.setPmuid(pmuid);
                        db1.setCreateTime(now);
                        db1.setType(device.getType());
                        points.add(db1);
                    }
                    // Inserts the whole batch in one transaction; an empty list leaves the table
                    // empty after deleteAll.
                    db.insertInTx(points);

                    if (view != null) {
                        view.onDeviceRequestStart();
                    }

                }, (Consumer<Throwable>) throwable -> {
                    if (view != null) {
                        // A parse failure passes its extra value as the first argument; any other
                        // error passes an empty string there, along with its message.
                        if (throwable instanceof ParseException) {
                            ParseException pe = (ParseException) throwable;
                            view.onDeviceError(pe.a(), pe.getMessage());
                        } else {
                            view.onDeviceError("", throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void changePatrolState(int page) {
        UserBean user = App.getInstance().getCurrentUser();

        // With no view or no user the method returns without calling the view at all, so the view
        // receives no empty list in that case.
        if (view == null || user == null) return;

        // 每页 20 条
        List<PatrolPointDB> points = AppSession.getInstance().getDaoSession().getPatrolPointDBDao()
                .queryBuilder()
                .orderAsc(PatrolPointDBDao.Properties.Id)
                .where(PatrolPointDBDao.Properties.Pmuid.eq(user.getPmuid()),
                       PatrolPointDBDao.Properties.PunitId.eq(user.getPunitId()))
                .offset((page - 1) * 20)
                .limit(20)
                .list();

        // The query above reads 1-based pages of 20 rows ordered by Id and filtered to this user's
        // pmuid and punitId: page 3 skips 40 rows and returns rows 41 to 60. Each row is copied
        // into a new PatrolDevice with only type, sn and name set.
        List<PatrolDevice> devices = new ArrayList<>();
        for (PatrolPointDB db : points) {
            PatrolDevice device = new PatrolDevice();
            device.setType(db.getType());
            device.setSn(db.getSn());
            device.setName(db.getName());
            devices.add(device);
        }

        // The query runs synchronously on the calling thread; a page past the end gives the view
        // an empty list.
        view.onDevicesLoaded(devices);
    }
    
    @Override
    public void onDestroy() {
        // Dropping the reference makes pending callbacks see null and do nothing.
        this.view = null;
    }
}
