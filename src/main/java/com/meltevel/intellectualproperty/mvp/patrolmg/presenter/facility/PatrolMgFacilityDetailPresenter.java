/*
 * Loads pages of sign-in (inspection) records for one patrol point or facility and passes each
 * page to the view. getSignRecordList sends the page, point id and type along with the user ids.
 * It shows the loader only for page 1, delivers results on the main thread and dismisses the wait
 * dialog when the chain ends.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.facility;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolSignRecord;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.sign.PatrolSignRecordView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 一个巡更点（设施）的签到（检查）记录，分页
 */
public class PatrolMgFacilityDetailPresenter extends BasePresenter<PatrolSignRecordView> {

    private AppCompatActivity activity;

    public PatrolMgFacilityDetailPresenter(AppCompatActivity activity, PatrolSignRecordView view) {
        this.activity = activity;
        attachView(view);
    }

    /**
     * 第一页时显示等待框
     */
    public void getSignRecordList(int page, int id, int type) {
        UserBean user = App.getInstance().getCurrentUser();
        // A missing view or user ends the call before any request is built.
        if (view == null || user == null) return;

        k.p("getPatrolPointLogs")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("page", page)
                .c("id", id) // 巡更点id
                .c("type", type) // PatrolMgTypeEm.value
                .i(PatrolSignRecord.class)
                .doOnSubscribe(disposable -> {
                    // The loader opens for page 1 only; later pages load without it, while
                    // doFinally still calls dismissWaitDialog for every page.
                    if (view != null && page == 1) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(list -> {
                    if (view != null) view.showSignRecords(list);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
