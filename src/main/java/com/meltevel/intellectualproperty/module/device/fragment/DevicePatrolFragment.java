/*
 * Pages through patrol devices in a pull-to-refresh list. Each row can open the PatrolSetTxPower
 * screen behind a permission dialog or, after confirmation, ask PatrolDevicePresenter to remove
 * it. loadData is the only request path: it sets loading and asks for pageIndex, and refreshState,
 * chosen just before, decides in showPatrolDevices whether rows replace or extend the list.
 * showPatrolEmpty and showError end a request without changing rows, while showPatrolError and the
 * PATROL_POINT_LIST_REFRESH event restart from page 1. initData must run before anything that
 * touches adapter.
 */
package com.meltevel.intellectualproperty.module.device.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.fragment.BaseMvpTabFragment;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDeviceInfo;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.device.presenter.PatrolDevicePresenter;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.mvp.device.contract.PatrolDeviceView;
import com.meltevel.intellectualproperty.permission.BleDeviceSearchPermission;
import com.meltevel.intellectualproperty.module.device.activity.DeviceActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DevicePatrolAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the PatrolDeviceView for the presenter made in createPresenter.
 */
public class DevicePatrolFragment extends BaseMvpTabFragment<PatrolDeviceView, PatrolDevicePresenter> implements PatrolDeviceView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Assigned in initData; bindItemClicks and showPatrolDevices rely on it being set.
     */
    private DevicePatrolAdapter adapter;
    /**
     * Tags the pending request as INIT, REFRESH or MORE, so the reply callbacks know how to apply
     * it.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * Next page to ask for, starting at 1. A pull-up adds one before the request, and
     * showPatrolEmpty takes it back for a MORE load: 3 becomes 4, then 3 again on that reply.
     */
    private int pageIndex = 1;

    /**
     * Guard against overlapping loads, set in loadData and cleared by showPatrolDevices,
     * showPatrolEmpty and showError.
     */
    private boolean loading = false;

    /**
     * Called from initData after the adapter is built; the lambda parameter adapter shadows the
     * field.
     */
    private void bindItemClicks() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            PatrolDeviceInfo deviceInfo = (PatrolDeviceInfo) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.setTxPower:
                    // Navigation happens only inside the Action given to the permission request,
                    // not right after show. The item's sn value goes out under the mac key.
                    new PermissionDialog((AppCompatActivity) getActivity()).show(new BleDeviceSearchPermission(new Action() {
                        @Override
                        public void execute() {
                            ARouter.getInstance().build("/Device/PatrolSetTxPower")
                                    .withString("mac", deviceInfo.getSn())
                                    .navigation();
                        }
                    }));
                    break;
                case R.id.delete:
                    // The item and its position are captured at click time, and both reach the
                    // presenter on confirm.
                    ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog((AppCompatActivity) getActivity(), deviceInfo.getName(), getString(R.string.del_note), getString(R.string.ok), getString(R.string.cancel));
                    // The confirm handler passes the device id and the clicked position to
                    // removePatrolDevice; the list itself is not edited here.
                    confirmDialog.setOkButtonClickListener(new DialogViewCallback() {
                        @Override
                        public boolean onViewClick(BaseDialog dialog, View v) {
                            //删除
                            presenter.removePatrolDevice(deviceInfo.getId(), position);
                            return false;
                        }
                    });
                    confirmDialog.setCancelButtonClickListener(new DialogViewCallback() {
                        @Override
                        public boolean onViewClick(BaseDialog dialog, View v) {
                            return false;
                        }
                    });
                    break;
            }
        });
    }

    /**
     * Returns an empty Bundle; no argument is read in this class.
     */
    public static Bundle newInstance() {
        Bundle args = new Bundle();
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_patrol;
    }

    @Override
    protected PatrolDevicePresenter createPresenter() {
        return new PatrolDevicePresenter(getActivity(), this);
    }

    @Override
    public void showPatrolEmpty(String msg) {
        // Only shows the message and ends the indicator. The list contents are left as they are.
        showToast(msg);
        loading = false;
        switch (refreshState) {
            case REFRESH:
                mRefreshLayout.finishRefresh(false);
                break;
            // The page taken by onLoadMore is given back, so the next pull-up asks for the same
            // page.
            case MORE:
                pageIndex--;
                mRefreshLayout.finishLoadMore(false);
                break;
        }
    }

    /**
     * Restarts from page 1 in INIT state with the wait dialog, so the reply replaces the whole
     * list.
     */
    @Override
    public void showPatrolError(int isDelete) {
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    /**
     * Every request goes through here; setting loading first makes concurrent pulls fail fast.
     * showLoading is true for INIT loads only.
     */
    public void loadData(boolean showLoading) {
        //获取巡更设备列表数据
        loading = true;
        presenter.loadPatrolDevices(pageIndex, "", showLoading);
    }

    /**
     * Null becomes an empty list before the switch, so the size checks below never see null. An
     * empty MORE page leaves the rows as they are and puts the footer in its no-more-data state.
     */
    @Override
    public void showPatrolDevices(List<PatrolDeviceInfo> data) {
        if (data == null)
            data = new ArrayList<>();
        switch (refreshState) {
            case INIT:
                adapter.setNewData(data);
                // Set after the data so that an empty first page shows this layout.
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            case REFRESH:
                adapter.setNewData(data);
                mRefreshLayout.finishRefresh();
                break;
            case MORE:
                if (data.size() > 0) {
                    adapter.addData(data);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        // Load more and auto load more get true after any MORE reply or any page with rows. Only an
        // empty INIT or REFRESH result passes false.
        if (refreshState == RefreshStateEm.MORE || data.size() != 0) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared only once the list and the footer are updated.
        loading = false;
    }

    @Override
    public void hideLoading() {
        TipDialogs.dismissWaitDialog();
    }

    /**
     * Shows a wait dialog over the host, which must be an AppCompatActivity; hideLoading closes
     * it.
     */
    @Override
    public void showMessage(String msg) {
        TipDialogs.showWaitDialogWithMessage((AppCompatActivity) getActivity(), msg);
    }

    /**
     * Unlike showPatrolEmpty, this neither closes an indicator nor rolls back the page.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
        loading = false;
    }

    /**
     * Runs once per view. The host must be a DeviceActivity, whose write permission is given to
     * the adapter; the event registration, the listeners, the list and the first load follow.
     */
    @Override
    protected void initData() {
        //注册事件总线
        EventBus.getDefault().register(this);
        //用户权限
        boolean hasWritePermission = ((DeviceActivity) getActivity()).isHasWritePermission();
        StatusBarHelper.setup(getActivity(), mRefreshLayout, true);
        //初始化下拉刷新视图
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull during a pending load is closed as failed without making a request.
                if (!loading) {
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    loadData(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
        //初始化上拉加载视图
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    // Raised before the request; showPatrolEmpty lowers it if the MORE reply comes
                    // back there.
                    pageIndex++;
                    refreshState = RefreshStateEm.MORE;
                    loadData(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
        //初始化RecyclerView
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_transparent));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(null);
        adapter = new DevicePatrolAdapter(new ArrayList<>(), hasWritePermission);
        adapter.bindToRecyclerView(mRecyclerView);
        //先禁用下拉刷新、上拉加载
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-up stays off until showPatrolDevices handles the first reply.
        mRefreshLayout.setEnableAutoLoadMore(false);
        //绑定条目点击
        bindItemClicks();
        //获取巡更设备列表数据
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        // The first INIT load, shown with the wait dialog.
        loadData(true);
    }

    /**
     * Delivered on the main thread. PATROL_POINT_LIST_REFRESH reloads page 1 as INIT, and every
     * other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.getEvent()) {
            case PATROL_POINT_LIST_REFRESH:
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(true);
                break;
        }
    }

    /**
     * Balances the registration made in initData for each view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toast only; loading stays as it was.
     */
    @Override
    public void onError(String msg) {
        showToast(msg);
    }

}
