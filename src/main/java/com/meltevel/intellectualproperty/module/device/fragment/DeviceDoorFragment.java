/*
 * Shows a paged list of door devices in a pull-to-refresh list and sends each row's actions to
 * edit, delete, restart, network-setup and block screens. initData wires the refresh layout and
 * adapter, then asks DoorPresenter for page 1. The presenter answers through showDoors or
 * showDoorError, which read the shared pageIndex and refreshState to decide whether to replace the
 * list, append to it or roll the page back. The loading flag makes a pull or load-more gesture get
 * refused while a request started by a gesture is still pending. A DOOR_LIST_REFRESH event, or
 * showDoorEmpty, restarts from page 1 in INIT mode.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.fragment.BaseMvpTabFragment;
import com.meltevel.intellectualproperty.bean.device.DeviceDoor;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.device.presenter.DoorPresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceDoorView;
import com.meltevel.intellectualproperty.permission.BlockPermission;
import com.meltevel.intellectualproperty.permission.ConnectNetworkPermission;
import com.meltevel.intellectualproperty.module.device.activity.DeviceActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceDoorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted by DeviceActivity, because initData and the row handlers cast getActivity() to it
 * for the write-permission flag and the permission helper; any other host throws
 * ClassCastException.
 */
public class DeviceDoorFragment extends BaseMvpTabFragment<DeviceDoorView, DoorPresenter>
        implements DeviceDoorView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DeviceDoorAdapter adapter;
    /**
     * Kind of request now pending: INIT for the first or event-driven load, REFRESH for pull-down,
     * MORE for load-more; showDoors and showDoorError branch on it.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * 1-based page sent to the presenter. Load-more raises it before requesting and a failed MORE
     * lowers it again, so a failing page 3 leaves it at 2 and the next load-more asks for 3 again.
     */
    private int pageIndex = 1;

    /**
     * Set by the two gesture listeners before they request, and cleared in showDoors,
     * showDoorError and showError; the initial and event-driven loads leave it unset.
     */
    private boolean loading = false;

    /**
     * Returns a new Bundle with no keys set.
     */
    public static Bundle createArguments() {
        return new Bundle();
    }

    private void bindItemChildClicks() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taken by adapter position; the listeners below capture this final reference,
                // so they act on the door that was tapped.
                final DeviceDoor door = (DeviceDoor) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.edit:
                        // Opens the shared modify screen; the type extra marks the serialized
                        // payload as a door.
                        ARouter.getInstance().build("/Device/Modify")
                                .withSerializable("data", door)
                                .withInt("type", DeviceTypeEm.Door.getValue())
                                .navigation();
                        break;
                    case R.id.delete:
                        showDeleteDialog(door.getDcName(), door.getId());
                        break;
                    // Navigation runs only through the Action handed to the activity's permission
                    // helper with BlockPermission; the device serial goes in the mac extra.
                    case R.id.setting:
                        ((DeviceActivity) getActivity()).getHelper().show(new BlockPermission(new Action() {
                            @Override
                            public void execute() {
                                ARouter.getInstance().build("/Common/TransferBlock")
                                        .withString("mac", door.getSn())
                                        .navigation();
                            }
                        }));
                        break;
                    case R.id.restart:
                        showRestartDialog(door.getDcName(), door.getId());
                        break;
                    // Same gating as the setting case, here with ConnectNetworkPermission, before
                    // opening the network screen for this serial.
                    case R.id.connectNetwork:
                        ((DeviceActivity) getActivity()).getHelper().show(new ConnectNetworkPermission(new Action() {
                            @Override
                            public void execute() {
                                ARouter.getInstance().build("/Common/GuardNetWork")
                                        .withString("mac", door.getSn())
                                        .navigation();
                            }
                        }));
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation titled with the door name; only the OK callback reaches the presenter,
     * passing the door id.
     */
    private void showDeleteDialog(String name, final int door) {
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog((AppCompatActivity) getActivity(), name, getString(R.string.del_note),
                getString(R.string.sure), getString(R.string.cancel));

        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                presenter.deleteDoor(door);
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
     * Same confirm pattern as delete, but with the restart note text, and OK passes the id to
     * presenter.unbindDoor.
     */
    private void showRestartDialog(String name, final int door) {
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog((AppCompatActivity) getActivity(), name, getString(R.string.restart_note),
                getString(R.string.sure), getString(R.string.cancel));

        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                presenter.unbindDoor(door);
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
     * Presenter callback that reloads from page 1 in INIT mode with the wait dialog shown.
     */
    @Override
    public void showDoorEmpty() {
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    @Override
    public void showDoors(List<DeviceDoor> dataList) {
        // A null result is handled as an empty page, so the size checks below never dereference
        // null.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // INIT and REFRESH replace the whole list; MORE appends, or marks the end of data when the
        // page came back empty.
        switch (refreshState) {
            case INIT:
                adapter.setNewData(dataList);
                // The empty view is installed only on INIT, so it shows when the first load
                // returns no doors.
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

        // An empty first or refreshed load turns load-more off, e.g. INIT with 0 doors; every
        // non-empty result and every MORE result turns it back on.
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
    public void showDoorError(String msg) {
        showToast(msg);
        // Closes the pending gesture as failed; INIT has no case, so a failed first load only
        // shows the toast.
        switch (refreshState) {
            case REFRESH:
                mRefreshLayout.finishRefresh(false);
                break;
            case MORE:
                mRefreshLayout.finishLoadMore(false);
                // Undoes the increment made by the load-more listener so the same page is asked
                // for next time.
                pageIndex--;
                break;
        }
        loading = false;
    }

    /**
     * Presenter callback that shows a fixed toast and leaves the list and paging state unchanged.
     */
    @Override
    public void showDoorLoading() {
        showToast("重启指令发送成功");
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
    public void showError(String msg) {
        showToast(msg);
        // Clearing loading lets the next gesture start a request after a failure.
        loading = false;
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_door;
    }

    @Override
    protected DoorPresenter createPresenter() {
        return new DoorPresenter(getActivity(), this);
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);

        // Read once and passed to the adapter at construction, so a later change only takes effect
        // when the view is rebuilt.
        boolean hasWritePermission = ((DeviceActivity) getActivity()).isHasWritePermission();

        StatusBarHelper.setupRefreshLayout(getActivity(), mRefreshLayout, true);

        //初始化刷新组件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // While a request is pending, the pull is finished as failed at once instead of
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
                    // Advance before requesting; showDoorError steps it back if this page fails.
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
        adapter = new DeviceDoorAdapter(new ArrayList<DeviceDoor>(), hasWritePermission);
        adapter.bindToRecyclerView(mRecyclerView);
        // Load-more starts off; showDoors turns it on once a load returns data.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        bindItemChildClicks();

        // First load: page 1 in INIT mode, with the wait dialog.
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    /**
     * Requests the current pageIndex with an empty string as the second argument; showDialog is
     * true for INIT loads and false for gesture loads.
     */
    public void loadData(boolean showDialog) {
        presenter.loadDoors(pageIndex, "", showDialog);
    }

    /**
     * Delivered on the main thread, so it may touch views; event types other than
     * DOOR_LIST_REFRESH are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getType()) {
            case DOOR_LIST_REFRESH:
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters once the view is torn down, matching the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
