/*
 * Handles visitor registration and editing for a project: showRegisterError fetches the visitor
 * configuration, loadVisitorTypes fetches the visitor type list, registerVisitor submits a new or
 * edited visitor with an optional face photo, and deleteVisitor removes one record. Two views are
 * held and cleared together by onDestroy. The type list depends only on typeView, while all other
 * calls depend on view, so either view can be used without the other. After a successful register
 * or edit, toResult turns the returned record into the data of the pass code dialog.
 */
package com.meltevel.intellectualproperty.mvp.visitor.presenter;

import com.alibaba.fastjson.JSON;
import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.visitor.VisitorConfig;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecordResult;
import com.meltevel.intellectualproperty.bean.visitor.VisitorType;
import com.meltevel.intellectualproperty.em.visitor.VisitorRegisterTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.visitor.contract.VisitorConfigView;
import com.meltevel.intellectualproperty.visitor.contract.VisitorRegisterView;
import com.meltevel.intellectualproperty.visitor.contract.VisitorTypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.k;
import rxhttp.o;

/**
 * 访客登记与修改：showRegisterError 加载访客设置，registerVisitor 提交登记（Add）或修改（Edit）
 */
public class VisitorRegisterPresenterImpl implements VisitorRegisterView {
    /**
     * Receives configuration, progress, register, delete and error callbacks; null after
     * onDestroy.
     */
    private VisitorConfigView view;
    /**
     * Receives only the visitor type list or its error; null after onDestroy.
     */
    private VisitorTypeView typeView;

    public VisitorRegisterPresenterImpl(VisitorConfigView view, VisitorTypeView typeView) {
        this.view = view;
        this.typeView = typeView;
    }

    @Override
    public void onDestroy() {
        view = null;
        typeView = null;
    }

    /**
     * 加载访客设置
     *
     * @param punitId 项目id
     */
    @Override
    public void showRegisterError(String punitId) {
        UserBean user = App.getInstance().getCurrentUser();
        // Like the other calls, does nothing for a missing user or a destroyed view; punitId is
        // the caller's, not the current user's.
        if (view == null || user == null) return;
        k.p("getVisitorConfig")
                .c("pmuid", user.getPmuid())
                .c("punitId", punitId)
                .h(VisitorConfig.class)
                .to(f_2.c(view.getLifecycleOwner()))
                .a(config -> {
                    if (view != null) view.showVisitorConfig(config);
                }, e -> {
                    if (view != null) view.showTipMessage(e.getMessage());
                });
    }

    public void loadVisitorTypes(String punitId) {
        UserBean user = App.getInstance().getCurrentUser();
        // Checks typeView rather than view, since the results go only to typeView.
        if (typeView == null || user == null) return;
        k.p("getVisitorTypeList")
                .c("pmuid", user.getPmuid())
                .c("punitId", punitId)
                .i(VisitorType.class)
                .to(f_2.c(typeView.getLifecycleOwner()))
                .a(list -> {
                    if (typeView != null) typeView.showVisitorTypes(list);
                }, e -> {
                    if (typeView != null) typeView.showVisitorTypeError(e.getMessage());
                });
    }

    /**
     * @param type        登记或修改
     * @param token       修改时为访客记录id，登记时为空
     * @param houseId     目的地房间id
     * @param vname       访客姓名
     * @param plateNum    车牌号，可为空
     * @param visitorType 访客类型id
     * @param visitDate   生效时间 yyyy-MM-dd HH:mm
     * @param visitCount  使用次数，-1 不限制
     * @param avatar      已有人脸照片地址
     * @param mobile      访客手机号
     * @param validHours  有效时长（小时）
     * @param outConfirm  离开是否需要确认
     * @param auth        授权通道，可为 null
     * @param file        新的人脸照片，可为 null
     */
    @Override
    public void registerVisitor(VisitorRegisterTypeEm type, String token, String houseId, String vname, String plateNum,
                                int visitorType, String visitDate, int visitCount, String avatar, String mobile,
                                int validHours, boolean outConfirm, List<AuthBean> auth, File file) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;
        view.showToast(view.getContext2().getString(R.string.uping));
        // Edit selects updateVisitor; Add or any other value, including null, selects addVisitor.
        o request = k.p(type == VisitorRegisterTypeEm.Edit ? "updateVisitor" : "addVisitor");
        // These three steps run only when a new face photo file is given, while faceImg with the
        // existing avatar address is set in every case.
        if (file != null) {
            request.v("face");
            request.s("face", file);
            request.u();
        }
        request.c("pmuid", user.getPmuid());
        request.c("punitId", user.getPunitId());
        // The flag is true only for Edit, where token holds the record id; for a new registration
        // it is false.
        request.d("id", token, type == VisitorRegisterTypeEm.Edit);
        request.c("burId", houseId);
        request.c("vname", vname);
        request.c("plateNum", plateNum);
        request.c("visitorType", visitorType);
        request.c("visitDate", visitDate);
        request.c("useCount", visitCount);
        request.c("faceImg", avatar);
        request.c("vmobile", mobile);
        request.c("validHours", validHours);
        // outConfirm travels as 1 or 0, and a null auth list becomes an empty JSON array.
        request.c("outConfirm", outConfirm ? 1 : 0);
        request.c("dchList", JSON.toJSONString(auth != null ? auth : new ArrayList<AuthBean>()));
        request.h(VisitorRecord.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(record -> {
                    // record.getId() is turned into a String for the view, which also receives the
                    // face image address and the dialog data built by toResult.
                    if (view != null) view.showRecordResult(String.valueOf(record.getId()), record.getFaceImg(), toResult(record));
                }, e -> {
                    if (view != null) view.showError(e.getMessage());
                });
    }

    /**
     * Deletes one record by project and id; success passes the response string to
     * showDeleteSuccess and failure goes to showError.
     */
    public void deleteVisitor(String punitId, int id) {
        UserBean user = App.getInstance().getCurrentUser();
        if (view == null || user == null) return;
        // Shown before the request and closed by hideProgress in doFinally on success, failure or
        // disposal.
        view.showToast(view.getContext2().getString(R.string.uping));
        k.p("deleteVisitor")
                .c("pmuid", user.getPmuid())
                .c("punitId", punitId)
                .c("id", id)
                .h(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a(msg -> {
                    if (view != null) view.showDeleteSuccess(msg);
                }, e -> {
                    if (view != null) view.showError(e.getMessage());
                });
    }

    /**
     * 访客记录转为通行码对话框的数据
     */
    public static VisitorRecordResult toResult(VisitorRecord record) {
        // Copies the record field by field with no null check on record itself. The begin and
        // valid times go through DateUtil.formatDateTime, and setShowRecord is set to true.
        VisitorRecordResult result = new VisitorRecordResult();
        result.setShowRecord(true);
        result.setCarPlate(record.getPlateNum());
        result.setMobile(record.getVmobile());
        result.setPunitName(record.getUnitName());
        result.setBeginDate(DateUtil.formatDateTime(record.getBeginTime()));
        result.setValidDate(DateUtil.formatDateTime(record.getValidTime()));
        result.setCode(record.getCode());
        result.setQRCodeMsg(record.getQrcodeMsg());
        result.setQRCodeUrl(record.getQrcodeUrl());
        result.setSMSMsg(record.getSmsMsg());
        return result;
    }
}
