/*
 * Manages patrol sign-ins that were stored in the local greenDAO database while offline. It lists
 * the current user's cached records, uploads them in one request, and deletes them locally once
 * the server accepts the batch. loadRecords and syncRecords both read through queryRecords, which
 * filters by the user's pmuid and puts the newest first. syncRecords turns each record into a JSON
 * object of sn, signTime and punitId and sends the array as one string field. Progress and results
 * reach the view through its text methods.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.offline;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.greendao.entity.PatrolSignRecordDB;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.greendao.gen.PatrolSignRecordDBDao;
import com.meltevel.intellectualproperty.patrol.view.signdb.PatrolSignDbView;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 离线巡更签到记录：读取本地缓存的签到，同步到服务器后删除
 */
public class PatrolMgOfflinePresenter extends BasePresenter<PatrolSignDbView> {

    private AppCompatActivity activity;

    public PatrolMgOfflinePresenter(AppCompatActivity activity, PatrolSignDbView view) {
        this.activity = activity;
        attachView(view);
    }

    /**
     * 当前用户的离线签到，最新的在前
     */
    private List<PatrolSignRecordDB> queryRecords(UserBean user) {
        // Runs synchronously on the calling thread against the DAO, and returns an empty list when
        // nothing is cached.
        return AppSession.getInstance().getDaoSession().getPatrolSignRecordDBDao()
                .queryBuilder().where(PatrolSignRecordDBDao.Properties.Pmuid.eq(user.getPmuid()))
                .orderDesc(PatrolSignRecordDBDao.Properties.Id)
                .list();
    }

    public void loadRecords() {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;
        view.showCachedRecords(queryRecords(user));
    }

    public void syncRecords() {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        // This snapshot is exactly what gets uploaded and later deleted, so sign-ins cached while
        // the request is in flight stay in the database for the next sync.
        final List<PatrolSignRecordDB> records = queryRecords(user);
        // With nothing cached no request is sent, and the empty-sync text goes to showSignTime.
        if (records.isEmpty()) {
            view.showSignTime(activity.getString(R.string.patrol_offline_sync_empty));
            return;
        }

        JSONArray array = new JSONArray();
        for (PatrolSignRecordDB record : records) {
            JSONObject item = new JSONObject();
            item.put("sn", record.getSn());
            item.put("signTime", record.getSignTime());
            // Each item carries the punitId saved with that sign-in, kept apart from the current
            // user's punitId sent with the request.
            item.put("punitId", record.getPunitId());
            array.add(item);
        }

        k.p("addPatrolPointLogOffline") // 接口方法
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("records", array.toJSONString()) // 离线签到记录
                .h(String.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showMessage(activity.getString(R.string.uping));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(result -> {
                    // 已上传的记录从本地删除
                    AppSession.getInstance().getDaoSession().getPatrolSignRecordDBDao().deleteInTx(records);
                    // The success text goes to showSignDate, while the empty and failure cases use
                    // showSignTime.
                    if (view != null) view.showSignDate(activity.getString(R.string.patrol_offline_sync_success));
                }, throwable -> {
                    if (view != null) view.showSignTime(throwable.getMessage());
                });
    }
}
