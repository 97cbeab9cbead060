/*
 * Receives the application list, one application's details, the approve or reject outcome, the end
 * of loading, and request errors from MemberRegPresenter.
 */
package com.meltevel.intellectualproperty.mvp.memberreg.view;

import com.meltevel.intellectualproperty.bean.MemberApplyBean;

import java.util.List;

/**
 * 住户注册申请：列表、详情与审核结果
 */
public interface MemberRegView {

    void showApplies(List<MemberApplyBean> list);

    void showApply(MemberApplyBean apply);

    /**
     * @param peopleId 通过时新住户的id，拒绝时为 null
     */
    void showChecked(boolean accept, Integer peopleId);

    void hideLoading();

    void onError(String msg);
}
