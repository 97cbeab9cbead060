/*
 * Queries patrol points and facilities page by page, filtered by type, region and keyword, and
 * loads the region list used for that filter. Both requests start from request(), which fills in
 * the method name and the user's punitId and pmuid before each caller adds its own fields. Results
 * reach the view on the main thread and errors go to showError. The two methods handle the loader
 * and the wait dialog differently.
 */
package com.meltevel.intellectualproperty.mvp.patrolmg.presenter.facility;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.rxjava.rxlife.RxLife;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgFacility;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRegion;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.sign.PatrolRegionView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 巡更点与设施：按类型、区域、关键字分页查询，以及区域列表
 */
public class PatrolMgFacilityPresenter extends BasePresenter<PatrolRegionView> {

    private AppCompatActivity activity;

    public PatrolMgFacilityPresenter(AppCompatActivity activity, PatrolRegionView view) {
        this.activity = activity;
        attachView(view);
    }

    /**
     * Shared start of every request here; the user passed in must not be null, because its ids are
     * read directly.
     */
    private k request(String method, UserBean user) {
        return k.p(method)
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid());
    }

    /**
     * regionId 为 -1 时不按区域筛选；showLoading 为 true 时显示等待框
     */
    public void getFacilityList(int page, int regionId, PatrolMgTypeEm type, String keyword, boolean showLoading) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("getPatrolPointList", user)
                .c("page", page)
                .c("regionId", regionId)
                .c("type", type.value)
                .c("keyword", keyword)
                .i(PatrolMgFacility.class)
                .doOnSubscribe(disposable -> {
                    // The showLoading flag guards both this loader and the dismissal in doFinally.
                    // A call with false therefore neither opens nor closes the wait dialog; for
                    // example, a keyword search with showLoading false leaves an open dialog
                    // alone.
                    if (view != null && showLoading) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (showLoading) TipDialogs.dismissWaitDialog();
                })
                .to(RxLife.c(activity))
                .a(list -> {
                    if (view != null) view.showFacilities(list);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }

    /**
     * Sends no page or filter fields, always opens the loader, and dismisses the wait dialog when
     * the chain ends.
     */
    public void getRegionList() {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;

        request("getPatrolRegionList", user)
                .i(PatrolMgRegion.class)
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TipDialogs.dismissWaitDialog())
                .to(RxLife.c(activity))
                .a(list -> {
                    if (view != null) view.showRegions(list);
                }, throwable -> {
                    if (view != null) view.showError(throwable.getMessage());
                });
    }
}
