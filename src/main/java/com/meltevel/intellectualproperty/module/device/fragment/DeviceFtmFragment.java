/*
 * Shows a paged list of Ftm devices with pull-to-refresh and load-more, plus edit and confirmed
 * delete per row. initData wires the refresh layout and adapter and asks FtmDevicePresenter for
 * page 1. showFtms or showFtmError then uses the shared pageIndex and refreshState to replace the
 * list, append to it or roll the page back. The gesture listeners set the loading flag before
 * requesting, and showFtms, showFtmError and onError clear it. An FTM_LIST_REFRESH event or
 * showFtmEmpty reloads page 1 in INIT mode.
 */
package com.meltevel.intellectualproperty.module.device.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.meltevel.intellectualproperty.bean.device.DeviceFtm;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.device.presenter.FtmDevicePresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceFtmView;
import com.meltevel.intellectualproperty.module.device.activity.DeviceActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceFtmAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted by DeviceActivity, because initData casts getActivity() to it for the
 * write-permission flag.
 */
public class DeviceFtmFragment extends BaseMvpTabFragment<DeviceFtmView, FtmDevicePresenter>
        implements DeviceFtmView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DeviceFtmAdapter adapter;
    /**
     * Kind of request now pending (INIT, REFRESH or MORE); showFtms and showFtmError branch on it.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * 1-based page; load-more raises it first and a failed MORE lowers it, so a failing page 4
     * leaves 3 and the next load-more asks for 4 again.
     */
    private int pageIndex = 1;

    /**
     * Set only by the gesture listeners; the initial and event-driven loads leave it false.
     */
    private boolean loading = false;

    private void bindItemChildClicks() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taken by adapter position and captured as final for the handlers below.
                final DeviceFtm ftm = (DeviceFtm) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.edit:
                        // Opens the shared modify screen, with the type extra marking the payload
                        // as Ftm.
                        ARouter.getInstance().build("/Device/Modify")
                                .withSerializable("data", ftm)
                                .withInt("type", DeviceTypeEm.Ftm.getValue())
                                .navigation();
                        break;
                    case R.id.delete:
                        showDeleteDialog(ftm.getName(), ftm.getId());
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation titled with the device name; only OK calls the presenter with the id.
     */
    private void showDeleteDialog(String name, final int smartDevice) {
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog((AppCompatActivity) getActivity(), name, getString(R.string.del_note),
                getString(R.string.sure), getString(R.string.cancel));

        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                presenter.deleteFtmDevice(smartDevice);
                return false;
            }
        });

        confirmDialog.setOnCancelButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                return false;
            }
        });
    }

    /**
     * Returns a new Bundle with no keys set.
     */
    public static Bundle createArguments() {
        return new Bundle();
    }

    @Override
    public void showFtms(List<DeviceFtm> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // INIT and REFRESH replace the list; MORE appends, or reports no more data on an empty
        // page.
        switch (refreshState) {
            case INIT:
                adapter.setNewData(dataList);
                // The empty view is set only on INIT, so it appears when the first load returns
                // nothing.
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            case REFRESH:
                adapter.setNewData(dataList);
                mRefreshLayout.finishRefresh();
                break;
            case MORE:
                if (dataList.size() > 0) {
                    adapter.addData(dataList);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }

        // An empty INIT or REFRESH result turns load-more off, e.g. a refresh returning 0 rows;
        // any MORE or non-empty result turns it on.
        if (refreshState != RefreshStateEm.MORE && dataList.size() == 0) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        }

        loading = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_ftm;
    }

    @Override
    protected FtmDevicePresenter createPresenter() {
        return new FtmDevicePresenter(getActivity(), this);
    }

    @Override
    public void hideLoading() {
        TipDialogs.dismissWaitDialog();
    }

    @Override
    public void showLoading(String msg) {
        TipDialogs.showWaitDialogWithMessage((AppCompatActivity) getActivity(), msg);
    }

    @Override
    public void showFtmEdit(String msg, String title) {
        showToast(title);
    }

    /**
     * Hands the fragment itself out as the LifecycleOwner that DeviceFtmView asks for.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Requests the current pageIndex with an empty string second argument; showDialog is true only
     * for INIT loads.
     */
    public void loadData(boolean showDialog) {
        presenter.loadFtmDevices(pageIndex, "", showDialog);
    }

    /**
     * Presenter callback that reloads page 1 in INIT mode with the wait dialog.
     */
    @Override
    public void showFtmEmpty() {
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroyView; EventBus throws if this subscriber registers
        // twice.
        EventBus.getDefault().register(this);

        boolean hasWritePermission = ((DeviceActivity) getActivity()).isHasWritePermission();

        StatusBarHelper.setupRefreshLayout(getActivity(), mRefreshLayout, true);

        //初始化刷新组件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // While a request is pending, the pull is finished as failed at once rather than
                // sending a second request.
                if (!loading) {
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    loading = true;
                    loadData(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    // Advance before requesting; showFtmError steps it back if this page fails.
                    pageIndex++;
                    refreshState = RefreshStateEm.MORE;
                    loading = true;
                    loadData(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });

        //初始化RecyclerView
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_transparent));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(null);
        adapter = new DeviceFtmAdapter(new ArrayList<DeviceFtm>(), hasWritePermission);
        adapter.bindToRecyclerView(mRecyclerView);
        // Load-more starts off until showFtms receives rows.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        bindItemChildClicks();

        // First load of page 1 with the wait dialog.
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    /**
     * Runs on the main thread so views can be updated; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getType()) {
            case FTM_LIST_REFRESH:
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters to match initData's register once the view is torn down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(String msg) {
        // Clears loading so the next gesture can request again.
        showToast(msg);
        loading = false;
    }

    @Override
    public void showFtmError(String msg, String msg1) {
        // The second argument is the text shown as a toast.
        showToast(msg1);
        loading = false;
        switch (refreshState) {
            case REFRESH:
                mRefreshLayout.finishRefresh(false);
                break;
            case MORE:
                mRefreshLayout.finishLoadMore(false);
                // Undoes the load-more increment so the failed page is retried next time.
                pageIndex--;
                break;
        }
    }
}
