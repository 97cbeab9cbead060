/*
 * Shows door authorization records as a list. initPresenter creates PMAuthListPresenter and starts
 * loading at once, while initView sets up the RecyclerView's layout manager and divider. The data
 * then arrives through showAuthList, which binds a new DoorAuthorizedAdapter. Load failures appear
 * as toasts through showLoadError, and no item listeners are set here.
 */
package com.meltevel.intellectualproperty.module.doorauth.activity;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.bean.auth.PMAuth;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.module.doorauth.adapter.DoorAuthorizedAdapter;
import com.meltevel.intellectualproperty.pmauth.contract.PMAuthListView;
import com.meltevel.intellectualproperty.pmauth.contract.PMAuthLoader;
import com.meltevel.intellectualproperty.pmauth.presenter.PMAuthListPresenter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.List;

@Route(path = "/DoorAuth/List")
public class DoorAuthorizedListActivity extends AppActivity implements PMAuthListView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Replaced by a new adapter on every showAuthList call rather than updated.
     */
    private DoorAuthorizedAdapter authorizedAdapter;

    private PMAuthLoader doorAuthorizedPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.doorauth_activity_authorized_list;
    }

    @Override
    public Context getContext2() {
        return getActivityContext();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showToast(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showError(String msg) {
        showToast3(msg);
    }

    @Override
    public void showLoadError(String msg) {
        showToast3(msg);
    }

    @Override
    public void initPresenter() {
        // Loading begins right after the presenter is created; results reach showAuthList and
        // errors reach showLoadError.
        doorAuthorizedPresenter = new PMAuthListPresenter(this);
        doorAuthorizedPresenter.loadAuthList();
    }

    @Override
    public void initView() {
        setTitleText("\u6388\u6743\u8bb0\u5f55");

        // Adjusts the refresh layout for the status bar; this activity sets no refresh listener on
        // it.
        StatusBarHelper.adjustForStatusBar(this, mRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivityContext(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_item));
    }

    @Override
    public void initListener() {

    }

    /**
     * An empty list still binds the adapter, and the data_empty_view layout set below then appears
     * in place of rows.
     */
    @Override
    public void showAuthList(List<PMAuth> list) {
        authorizedAdapter = new DoorAuthorizedAdapter(list);
        authorizedAdapter.bindToRecyclerView(mRecyclerView);
        authorizedAdapter.setEmptyView(R.layout.data_empty_view);
    }
}
