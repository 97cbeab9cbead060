/*
 * Backs the visitor reservation review screen with two requests: showAuthError fetches the
 * project's visitor configuration and hands it to showConfig or showConfigError, and
 * showAuthorizations submits the review fields to checkVisitorReservation and passes the resulting
 * CheckReservationBO to showReservationCheck. Both read pmuid from the current user and skip the
 * request when there is no user or when onDestroy has cleared the view. Every result handler
 * re-checks the view for the same reason.
 */
package com.meltevel.intellectualproperty.mvp.visitor.presenter;

import com.alibaba.fastjson.JSON;
import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.visitor.VisitorConfig;
import com.meltevel.intellectualproperty.bo.visitor.CheckReservationBO;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.visitor.contract.VisitorAuthView;
import com.meltevel.intellectualproperty.visitor.contract.VisitorReservationCheckView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;

/**
 * 访客预约审核：showAuthError 加载项目的访客设置，showAuthorizations 提交审核（通过）并取回通行码
 */
public class CheckReservationPresenterImpl implements VisitorAuthView {
    private VisitorReservationCheckView view;

    public CheckReservationPresenterImpl(VisitorReservationCheckView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * 加载访客设置
     *
     * @param punitId 项目id
     */
    @Override
    public void showAuthError(String punitId) {
        UserBean user = App.getInstance().getCurrentUser();
        // The user is fetched before the view check, but both must be present; a null user or a
        // destroyed view makes the call a no-op.
        if (view == null || user == null) return;
        k.p("getVisitorConfig")
                .c("pmuid", user.getPmuid())
                .c("punitId", punitId)
                .h(VisitorConfig.class)
                .to(f_2.c(view.getLifecycleOwner()))
                .a(config -> {
                    if (view != null) view.showConfig(config);
                }, e -> {
                    if (view != null) view.showConfigError(e.getMessage());
                });
    }

    /**
     * 审核通过
     *
     * @param punitId    项目id
     * @param id         预约id
     * @param burId      目的地房间id
     * @param remark     备注
     * @param beginTime  生效时间（秒）
     * @param validDate  失效时间 yyyy-MM-dd HH:mm
     * @param useCount   使用次数，-1 不限制
     * @param outConfirm 离开是否需要确认
     * @param authBeans  授权通道，可为 null
     */
    @Override
    public void showAuthorizations(String punitId, int id, String burId, String remark, long beginTime,
                                   String validDate, Integer useCount, boolean outConfirm, List<AuthBean> authBeans) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;
        // The progress toast is shown synchronously before the request; the doFinally below calls
        // hideProgress whether the call succeeds, fails or is disposed.
        view.showToast(view.getContext2().getString(R.string.uping));
        // outConfirm is sent as 1 or 0, and a null authBeans is serialized as an empty list, so
        // dchList is always a JSON array, "[]" when no channel is granted, and never null.
        k.p("checkVisitorReservation")
                .c("pmuid", user.getPmuid())
                .c("punitId", punitId)
                .c("id", id)
                .c("burId", burId)
                .c("remark", remark)
                .c("beginTime", beginTime)
                .c("validDate", validDate)
                .c("useCount", useCount)
                .c("outConfirm", outConfirm ? 1 : 0)
                .c("dchList", JSON.toJSONString(authBeans != null ? authBeans : new ArrayList<AuthBean>()))
                .h(CheckReservationBO.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(bo -> {
                    // The first argument of showReservationCheck is an empty string here; only the
                    // returned business object carries data.
                    if (view != null) view.showReservationCheck("", bo);
                }, e -> {
                    if (view != null) view.showCancelError(e.getMessage());
                });
    }
}
