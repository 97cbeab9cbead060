/*
 * Shows the details of one patrol point. initData reads the int extra "id". loadData then either
 * reveals the no-data layout when that id is 0 or asks the presenter for the device with it, and
 * the presenter answers through showDevice. showDevice stores the returned PatrolDeviceInfo and
 * calls updateView, which shows each label row only when its value is present. The message, error
 * and loading callbacks of the view interface go straight to the base activity's prompt, toast and
 * progress helpers.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.point;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDeviceInfo;
import com.meltevel.intellectualproperty.patrol.view.device.PatrolDeviceView;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.point.PatrolPointInfoPresenter;
import com.meltevel.community.common.util.StringUtils;

/**
 * 巡更
 * 点位信息
 */
@Route(path = "/Patrol/PointInfo")
public class PatrolMgPointInfoActivity extends BaseMvpActivity<PatrolDeviceView, PatrolPointInfoPresenter, BaseEvent> implements PatrolDeviceView {

    /**
     * Shown by loadData when there is no id to query; updateView never changes it, so it keeps
     * whatever state loadData gave it.
     */
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.nameLayout)
    LinearLayout mNameLayout;
    @BindView(R.id.name)
    TextView mNameText;
    @BindView(R.id.snLayout)
    LinearLayout mSnLayout;
    @BindView(R.id.sn)
    TextView mSnText;
    @BindView(R.id.typeLayout)
    LinearLayout mTypeLayout;
    @BindView(R.id.type)
    TextView mTypeText;
    @BindView(R.id.regionLayout)
    LinearLayout mRegionLayout;
    @BindView(R.id.region)
    TextView mRegionText;
    @BindView(R.id.addrLayout)
    LinearLayout mAddrLayout;
    @BindView(R.id.addr)
    TextView mAddrText;
    @BindView(R.id.photoNeedLayout)
    LinearLayout mPhotoNeedLayout;
    @BindView(R.id.photoNeed)
    TextView mPhotoNeedText;
    @BindView(R.id.electricityLayout)
    LinearLayout mElectricityLayout;
    @BindView(R.id.electricity)
    TextView mElectricityText;
    @BindView(R.id.remarkLayout)
    LinearLayout mRemarkLayout;
    @BindView(R.id.remark)
    TextView mRemarkText;

    // data
    private int planId;
    /**
     * Last device delivered by the presenter; null until showDevice runs, and null again if the
     * presenter delivers null.
     */
    private PatrolDeviceInfo deviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_point_info;
    }

    @Override
    public void initData() {
        // A missing extra yields 0, which loadData treats as nothing to load.
        planId = getIntent().getIntExtra("id", 0);
        setPageTitle(getString(R.string.base_info));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void showMessage(String str) {
        showPrompt(str);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * 更新视图
     */
    private void updateView() {
        // With no device every row is hidden, but the no-data layout is left as loadData set it.
        if (deviceInfo == null) {
            mNameLayout.setVisibility(View.GONE);
            mSnLayout.setVisibility(View.GONE);
            mTypeLayout.setVisibility(View.GONE);
            mRegionLayout.setVisibility(View.GONE);
            mAddrLayout.setVisibility(View.GONE);
            mPhotoNeedLayout.setVisibility(View.GONE);
            mRemarkLayout.setVisibility(View.GONE);
            mElectricityLayout.setVisibility(View.GONE);
            return;
        }
        // Each text row follows the same rule: visible with its value when the string is
        // non-empty, otherwise gone, so a blank field leaves no empty label behind.
        if (StringUtils.isNotEmpty(deviceInfo.getName())) {
            mNameLayout.setVisibility(View.VISIBLE);
            mNameText.setText(deviceInfo.getName());
        } else
            mNameLayout.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(deviceInfo.getSn())) {
            mSnLayout.setVisibility(View.VISIBLE);
            mSnText.setText(deviceInfo.getSn());
        } else
            mSnLayout.setVisibility(View.GONE);
        // The type text comes from getTypeStr with this activity as context, evaluated once for
        // the check and again for the label.
        if (StringUtils.isNotEmpty(deviceInfo.getTypeStr(this))) {
            mTypeLayout.setVisibility(View.VISIBLE);
            mTypeText.setText(deviceInfo.getTypeStr(this));
        } else
            mTypeLayout.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(deviceInfo.getRegionName())) {
            mRegionLayout.setVisibility(View.VISIBLE);
            mRegionText.setText(deviceInfo.getRegionName());
        } else
            mRegionLayout.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(deviceInfo.getAddr())) {
            mAddrLayout.setVisibility(View.VISIBLE);
            mAddrText.setText(deviceInfo.getAddr());
        } else
            mAddrLayout.setVisibility(View.GONE);
        // Unlike the other rows, the photo requirement is always shown once a device exists, as
        // one of two string resources chosen by isPhotoNeed.
        mPhotoNeedLayout.setVisibility(View.VISIBLE);
        mPhotoNeedText.setText(deviceInfo.isPhotoNeed() ? R.string.need : R.string.no_need);
        // Electricity appears only for values above zero, so 0 or a negative reading hides the
        // row; a value of 75 is shown as the text "75".
        if (deviceInfo.getElectricity() > 0) {
            mElectricityLayout.setVisibility(View.VISIBLE);
            mElectricityText.setText(deviceInfo.getElectricity() + "");
        } else
            mElectricityLayout.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(deviceInfo.getRemark())) {
            mRemarkLayout.setVisibility(View.VISIBLE);
            mRemarkText.setText(deviceInfo.getRemark());
        } else
            mRemarkLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDevice(PatrolDeviceInfo devInfo) {
        // Stored before updateView because updateView reads the field rather than a parameter.
        this.deviceInfo = devInfo;
        updateView();
    }

    @Override
    protected PatrolPointInfoPresenter createPresenter() {
        return new PatrolPointInfoPresenter(this, this);
    }

    @Override
    protected void loadData() {
        // 0 is the default from initData, so no request is sent and only the no-data layout shows.
        if (planId == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Hidden before the request, and updateView never shows it again, so a non-zero id never
        // displays the no-data layout.
        mNoDataLayout.setVisibility(View.GONE);
        mPresenter.getDeviceInfo(planId);
    }
}
