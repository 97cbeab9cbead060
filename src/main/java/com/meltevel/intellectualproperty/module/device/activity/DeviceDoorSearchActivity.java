/*
 * Search screen for door-access devices built on BaseSearchActivity. The base class calls
 * requestData with a page and keyword, which goes to DoorPresenter.loadDoors. The presenter
 * answers through the DeviceDoorView callbacks: rows go back through onDataLoaded, and errors end
 * loading through finishLoading. Row buttons either open other screens through ARouter or open
 * confirm dialogs whose OK button calls the presenter. The list reloads when the presenter reports
 * an empty result or when a DOOR_LIST_REFRESH event arrives, so the EventBus registration in
 * onPreCreate must stay paired with the unregister in onDestroy.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.device.DeviceDoor;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceDoorAdapter;
import com.meltevel.intellectualproperty.device.presenter.DoorPresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceDoorView;
import com.meltevel.intellectualproperty.permission.BlockPermission;
import com.meltevel.intellectualproperty.permission.ConnectNetworkPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen under this path, so callers must build exactly the same string.
 */
@Route(path = "/Device/DoorSearch")
public class DeviceDoorSearchActivity extends BaseSearchActivity implements DeviceDoorView {
    /**
     * Created in initData; requestData and both dialog OK handlers dereference it, so they rely on
     * initData having run first.
     */
    private DoorPresenter presenter;
    /**
     * Read from the launching intent and handed to the adapter, which decides from it which row
     * actions to offer; it is false when the extra is absent.
     */
    private boolean hasWritePermission;

    /**
     * name becomes the dialog title, and id is passed to deleteDoor only if the user presses OK;
     * Cancel makes no presenter call.
     */
    private void showDeleteDialog(final String name, int id) {
        getActivity();
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(this, name, getString(R.string.del_note), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                presenter.deleteDoor(id);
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
     * Callers pass door.getId() as fsn, and pressing OK hands that value to presenter.unbindDoor;
     * Cancel does nothing else.
     */
    private void showRestartDialog(final String name, int fsn) {
        getActivity();
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(this, name, getString(R.string.restart_note), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                presenter.unbindDoor(fsn);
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

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts empty and onDataLoaded fills it; it must be built after
        // hasWritePermission has been read, or every row gets the false default.
        BaseQuickAdapter<DeviceDoor, BaseViewHolder> adapter = new DeviceDoorAdapter(new ArrayList<>(), hasWritePermission);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // position comes from the adapter, so this is the row whose child view was tapped.
                DeviceDoor door = (DeviceDoor) quickAdapter.getItem(position);
                switch (view.getId()) {
                    // The permission dialog runs first with a BlockPermission, and only the
                    // wrapped Action navigates, passing the door serial number under the key
                    // "mac".
                    case R.id.setting:
                        DeviceDoorSearchActivity.this.getActivity();
                        PermissionDialog permissionDialog = new PermissionDialog(DeviceDoorSearchActivity.this);
                        Action action = new Action() {
                            @Override
                            public void execute() {
                                ARouter.getInstance().build("/Common/TransferBlock").withString("mac", door.getSn()).navigation();
                            }
                        };
                        permissionDialog.show(new BlockPermission(action));
                        break;
                    // Same pattern as the setting button, but gated by ConnectNetworkPermission
                    // and routed to the network-setup screen.
                    case R.id.connectNetwork:
                        DeviceDoorSearchActivity.this.getActivity();
                        permissionDialog = new PermissionDialog(DeviceDoorSearchActivity.this);
                        action = new Action() {
                            @Override
                            public void execute() {
                                ARouter.getInstance().build("/Common/GuardNetWork").withString("mac", door.getSn()).navigation();
                            }
                        };
                        permissionDialog.show(new ConnectNetworkPermission(action));
                        break;
                    case R.id.restart:
                        showRestartDialog(door.getDcName(), door.getId());
                        break;
                    // The shared modify screen gets the whole door plus DeviceTypeEm.Door's value
                    // so it can tell which device kind it is editing.
                    case R.id.edit:
                        ARouter.getInstance()
                                .build("/Device/Modify")
                                .withSerializable("data", door)
                                .withInt("type", DeviceTypeEm.Door.getValue())
                                .navigation();
                        break;
                    case R.id.delete:
                        showDeleteDialog(door.getDcName(), door.getId());
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * The presenter's empty-result callback is answered by reloading the list through the base
     * class.
     */
    @Override
    public void showDoorEmpty() {
        reload();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        getContext();
        return new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_transparent);
    }

    /**
     * Placeholder text for the search box, asking for the device serial number.
     */
    @Override
    protected String getSearchHint() {
        return "请输入智能门禁/梯控序列号";
    }

    /**
     * Turning paging on lets the base class call requestData for later pages as well as the first.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void requestData(int page, String keyword) {
        // Every request from this screen passes false as the third argument.
        presenter.loadDoors(page, keyword, false);
    }

    @Override
    public void showDoors(List<DeviceDoor> list) {
        onDataLoaded(list);
    }

    @Override
    public void showDoorError(String errMsg) {
        finishLoading(errMsg);
    }

    @Override
    public void showDoorLoading() {
        showMessage("重启指令发送成功");
    }

    @Override
    public void hideLoading() {
        releaseResources();
    }

    @Override
    public void showLoading(String message) {
        showWaitDialog(message);
    }

    @Override
    public void showError(String errorMsg) {
        showMessage(errorMsg);
    }

    /**
     * super.initData runs before the presenter is built, and this activity is passed for both
     * constructor arguments.
     */
    @Override
    public void initData() {
        super.initData();
        presenter = new DoorPresenter(this, this);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // The key must match the extra that the launching screen puts in the intent.
        hasWritePermission = getIntent().getBooleanExtra("hasDeviceWritePermission", false);
        // Without the matching unregister in onDestroy, EventBus would keep a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so reload can touch views directly; event types
     * other than DOOR_LIST_REFRESH are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getType()) {
            case DOOR_LIST_REFRESH:
                reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy that happens before initData has created the presenter.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void onError(String s) {
        showMessage(s);
    }
}
