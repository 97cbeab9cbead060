/*
 * Shows the basic information of one facility, identified by the int extra "id". When the id is
 * missing (0), loadData shows the no-data layout and sends no request. Otherwise
 * PatrolMgFacilityInfoPresenter fetches the facility and hands it to showFacility, which fills the
 * fields and hides the rows for values that are absent. Errors only raise a toast.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.facility;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgFacility;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.facility.PatrolMgFacilityInfoPresenter;
import com.meltevel.intellectualproperty.patrol.view.sign.PatrolFacilityView;

/**
 * 设施信息（"id" 为设施id）
 */
@Route(path = "/Patrol/FacilityInfo")
public class PatrolMgFacilityInfoActivity extends BaseMvpActivity<PatrolFacilityView, PatrolMgFacilityInfoPresenter, BaseEvent> implements PatrolFacilityView {

    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.name)
    TextView mNameText;
    @BindView(R.id.snLayout)
    LinearLayout mSnLayout;
    @BindView(R.id.sn)
    TextView mSnText;
    @BindView(R.id.type)
    TextView mTypeText;
    @BindView(R.id.region)
    TextView mRegionText;
    @BindView(R.id.addr)
    TextView mAddrText;
    @BindView(R.id.photoNeed)
    TextView mPhotoNeedText;
    @BindView(R.id.electricityLayout)
    LinearLayout mElectricityLayout;
    @BindView(R.id.electricity)
    TextView mElectricityText;
    @BindView(R.id.remark)
    TextView mRemarkText;

    /**
     * Comes from the "id" extra. It is 0 when the extra is missing, and that case is handled in
     * loadData.
     */
    private int facilityId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_point_info;
    }

    @Override
    protected PatrolMgFacilityInfoPresenter createPresenter() {
        return new PatrolMgFacilityInfoPresenter(this, this);
    }

    @Override
    public void initData() {
        facilityId = getIntent().getIntExtra("id", 0);
        setTitleText(getString(R.string.base_info));
    }

    @Override
    protected void loadData() {
        // A 0 id stops here, so the presenter never sees it and only the no-data layout appears.
        if (facilityId == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        mPresenter.getFacilityInfo(facilityId);
    }

    @Override
    public void showFacility(PatrolMgFacility facility) {
        mNoDataLayout.setVisibility(View.GONE);
        mNameText.setText(facility.getName());
        // The serial row is hidden when the serial is null or empty, but its text is still set
        // either way.
        mSnLayout.setVisibility(StringUtils.isNotEmpty(facility.getSn()) ? View.VISIBLE : View.GONE);
        mSnText.setText(facility.getSn());
        // The type label is always the polling-point string, whatever facility is loaded.
        mTypeText.setText(R.string.polling_point);
        mRegionText.setText(facility.getRegionName());
        mAddrText.setText(facility.getAddr());
        // Both branches pass a string resource id, so the text is the localized need or no-need
        // string.
        mPhotoNeedText.setText(facility.isPhotoNeed() ? R.string.need : R.string.no_need);
        // The electricity row shows only for values above 0. For example, 0 hides the row and 85
        // shows it.
        mElectricityLayout.setVisibility(facility.getElectricity() > 0 ? View.VISIBLE : View.GONE);
        // Adding "" turns the int into text. Passing the int alone would pick
        // TextView.setText(int), which treats the number as a resource id.
        mElectricityText.setText(facility.getElectricity() + "");
        mRemarkText.setText(facility.getRemark());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        showMessageDialog(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onError(String msg) {
        // The no-data layout is not shown on error, so a failed first load leaves an empty form
        // behind the toast.
        showToast(msg);
    }
}
