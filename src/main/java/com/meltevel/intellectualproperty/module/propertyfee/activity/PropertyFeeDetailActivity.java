/*
 * Shows one household's fee summary and its list of charge details. The fee (extra "data") and the
 * paid flag (extra "isPay") come in with the launching intent, and initView fills the summary from
 * them before asking FeeDetailPresenterImpl for the details of that fee's burId. The activity
 * implements the view callbacks through which the list and error messages are shown. refreshState
 * is only ever INIT here, so the list is filled once per screen and never paged or refreshed.
 */
package com.meltevel.intellectualproperty.module.propertyfee.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFee;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFeeChargeDetail;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.PropertyfeeQueryActivityDetailBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.module.propertyfee.adapter.PropertyFeeChargeDetailAdapter;
import com.meltevel.intellectualproperty.propertyfee.presenter.FeeDetailPresenterImpl;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeeChargeDetailView;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeeChargeView;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 管理费明细
 */
@Route(path = "/PropertyFee/Detail")
public class PropertyFeeDetailActivity extends BaseActivity2<PropertyfeeQueryActivityDetailBinding> implements PropertyFeeChargeDetailView {
    private PropertyFeeChargeDetailAdapter adapter;
    private PropertyFeeChargeView presenter;

    /**
     * Read from the intent in initView; fillFeeInfo and loadChargeDetails both dereference it, so
     * it must be set before either runs.
     */
    private PropertyFee propertyFee;
    private boolean isPay;
    /**
     * Nothing in this activity moves it off INIT, which is the only state showChargeDetails acts
     * on.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;

    /**
     * Copies the fee's name, house, area and amount into the header; the amount goes through
     * AppHelper.formatMoney with its flag set to true.
     */
    private void fillFeeInfo() {
        binding.peopleNameText.setText(propertyFee.getPeopleName());
        binding.unitNameText.setText(propertyFee.getHouseName());
        binding.areaSizeText.setText(propertyFee.getAreaSizeStr());
        binding.moneyText.setText(AppHelper.formatMoney(propertyFee.getMoney(), true));
    }

    private void loadChargeDetails() {
        // Requests the details by the fee's burId together with the paid flag.
        presenter.showChargeState(propertyFee.getBurId(), isPay);
    }

    @Override
    public void hideProgress() {
        // Only the soft keyboard is hidden; no progress view is dismissed here.
        hideKeyboard();
    }

    @Override
    public void showToast(String message) {
        showSuccessToast(message);
    }

    @Override
    public void showError(String message) {
        showMessage9(message);
    }

    @Override
    public void showChargeResult(String retCode, String retMsg) {
        // Only retMsg is shown; retCode is not checked.
        showMessage9(retMsg);
    }

    @Override
    public void showChargeDetails(List<PropertyFeeChargeDetail> details) {
        // A null result is treated as an empty list, so the title shows 0 items and the empty view
        // appears.
        if (details == null) {
            details = new ArrayList<>();
        }
        // The count comes from the unfiltered result, e.g. 3 details gives "费用明细（3条）".
        binding.titleBar.setTitle(String.format("费用明细（%d条）", details.size()));
        // In any state other than INIT the title is still updated, but the data is not put into
        // the adapter.
        switch (refreshState) {
            case INIT:
                adapter.setNewData(details);
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if the activity is destroyed before initView has run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extras are read first because fillFeeInfo and loadChargeDetails at the end of this
        // method depend on both values.
        propertyFee = (PropertyFee) getIntent().getSerializableExtra("data");
        isPay = getIntent().getBooleanExtra("isPay", false);

        StatusBarHelper.initRefresh(this, binding.refreshLayout);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_transparent));
        // Removing the item animator means replacing the data with setNewData shows no change
        // animation.
        binding.recyclerView.setItemAnimator(null);

        List<PropertyFeeChargeDetail> datas = new ArrayList<>();
        adapter = new PropertyFeeChargeDetailAdapter(datas);
        // The adapter is bound to the RecyclerView here so that setEmptyView with a layout id,
        // called later in showChargeDetails, has a parent to inflate into.
        adapter.bindToRecyclerView(binding.recyclerView);

        presenter = new FeeDetailPresenterImpl(this);

        fillFeeInfo();
        // Marks the first load, so the result is applied with setNewData plus the empty view.
        refreshState = RefreshStateEm.INIT;
        loadChargeDetails();
    }


    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
