/*
 * Lists parking devices page by page in a pull-to-refresh list. Edit is routed to a shared modify
 * screen, and delete goes to ParkingPresenter after a confirm dialog. Requests leave only through
 * loadData, which marks loading and asks the presenter for pageIndex. Replies come back through
 * showParkings, showParkingError or showError, and refreshState, set just before each request,
 * picks how the reply is applied. initData creates the adapter and issues the first INIT load, and
 * a PARKING_LIST_REFRESH event or showParkingEmpty restarts from page 1.
 */
package com.meltevel.intellectualproperty.module.device.fragment;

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
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.fragment.BaseMvpTabFragment;
import com.meltevel.intellectualproperty.bean.device.DeviceParking;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.device.presenter.ParkingPresenter;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceParkingView;
import com.meltevel.intellectualproperty.module.device.activity.DeviceActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceParkingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the DeviceParkingView for the presenter that createPresenter builds, so every presenter
 * reply arrives through the overrides below.
 */
public class DeviceParkingFragment extends BaseMvpTabFragment<DeviceParkingView, ParkingPresenter> implements DeviceParkingView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Built in initData; every use of it comes later.
     */
    private DeviceParkingAdapter adapter;
    /**
     * Marks which load the next reply belongs to: a pull-down sets REFRESH, a pull-up sets MORE,
     * and the first load and restarts set INIT.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * Page number requested next, starting at 1. After page 1, a pull-up makes it 2; if that
     * fails, showParkingError brings it back to 1, so the next pull-up asks for 2 again.
     */
    private int pageIndex = 1;

    /**
     * Set by loadData and cleared by the reply and error callbacks; while set, both pull listeners
     * refuse to start another load.
     */
    private boolean loading = false;

    /**
     * Only the edit and delete children react; any other view id falls through the switch.
     */
    private void bindItemClicks() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            DeviceParking parking = (DeviceParking) adapter.getItem(position);
            switch (view.getId()) {
                // The type extra marks the item as a parking device for the shared modify route.
                case R.id.edit:
                    //修改
                    ARouter.getInstance().build("/Device/Modify")
                            .withSerializable("data", parking)
                            .withInt("type", DeviceTypeEm.Parking.getValue())
                            .navigation();
                    break;
                case R.id.delete:
                    //删除
                    ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog((AppCompatActivity) getActivity(), parking.getName(), getString(R.string.del_note), getString(R.string.sure), getString(R.string.cancel));
                    confirmDialog.setOkButtonClickListener(new DialogViewCallback() {
                        @Override
                        public boolean onViewClick(BaseDialog dialog, View v) {
                            // Sends only the id; the list itself is not changed here.
                            presenter.syncParking(parking.getId());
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_parking;
    }

    @Override
    protected ParkingPresenter createPresenter() {
        return new ParkingPresenter(getActivity(), this);
    }

    /**
     * Resets to page 1 in INIT state and reloads with the wait dialog, so the whole list is
     * replaced.
     */
    @Override
    public void showParkingEmpty() {
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    /**
     * Single entry point for requests. loading is set first so pulls that arrive meanwhile are
     * refused. Pull-driven loads pass false because the layout shows its own indicator.
     */
    public void loadData(boolean showLoading) {
        //获取停车列表数据
        loading = true;
        presenter.loadParkingList(pageIndex, "", showLoading);
    }

    /**
     * Turns loading off and fails whichever indicator the current state opened. A failed MORE load
     * also takes back the page increment made in onLoadMore.
     */
    @Override
    public void showParkingError(String error) {
        showToast(error);
        loading = false;
        switch (refreshState) {
            case REFRESH:
                mRefreshLayout.finishRefresh(false);
                break;
            case MORE:
                pageIndex--;
                mRefreshLayout.finishLoadMore(false);
                break;
        }
    }

    /**
     * Only toasts; unlike the error callbacks, it neither clears loading nor touches the
     * indicators.
     */
    @Override
    public void showParkingInfo(String info) {
        showToast(info);
    }

    @Override
    public void hideLoading() {
        TipDialogs.dismissWaitDialog();
    }

    @Override
    public void showMessage(String msg) {
        TipDialogs.showWaitDialogWithMessage((AppCompatActivity) getActivity(), msg);
    }

    /**
     * Clears loading but leaves any open indicator as it is.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
        loading = false;
    }

    /**
     * A null reply counts as empty. INIT also installs the empty view, and REFRESH replaces rows
     * and closes the header. MORE appends rows, or, for an empty page, closes the footer in its
     * no-more-data state.
     */
    @Override
    public void showParkings(List<DeviceParking> data) {
        if (data == null)
            data = new ArrayList<>();
        switch (refreshState) {
            case INIT:
                adapter.setNewData(data);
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
        // Load more and auto load more get false only for an empty INIT or REFRESH result. Any MORE
        // reply or any non-empty page passes true.
        if (refreshState == RefreshStateEm.MORE || data.size() != 0) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared only after the rows and the footer are updated.
        loading = false;
    }

    /**
     * Must be the first use of the view: the adapter, the listeners and the EventBus registration
     * are set up here before the INIT load. The cast to DeviceActivity fixes the host type, and
     * that host's write permission goes into the adapter.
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
                // When a load is already pending, the header closes as failed and nothing is
                // requested.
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
                    // Raised before asking; a failure lowers it again.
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
        adapter = new DeviceParkingAdapter(new ArrayList<>(), hasWritePermission);
        adapter.bindToRecyclerView(mRecyclerView);
        //先禁用下拉刷新、上拉加载
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-up stays off until showParkings runs, which enables it once a page has rows.
        mRefreshLayout.setEnableAutoLoadMore(false);
        //绑定条目点击
        bindItemClicks();
        //获取停车列表数据
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        // The first load, shown with the wait dialog.
        loadData(true);
    }

    /**
     * Runs on the main thread. PARKING_LIST_REFRESH reloads page 1 as INIT; other events do
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.getEvent()) {
            case PARKING_LIST_REFRESH:
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(true);
                break;
        }
    }

    /**
     * Pairs with the register call in initData; without it the bus would keep this fragment and
     * deliver events to it after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toast only; loading is not cleared.
     */
    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
