/*
 * Search screen for face temperature-measuring devices. It follows the BaseSearchActivity paging
 * flow: requestData calls FtmDevicePresenter.loadFtmDevices, and the DeviceFtmView callbacks
 * return rows through onDataLoaded or stop loading with finishLoading. Rows can open the shared
 * modify screen or delete after confirmation. The activity also serves as the presenter's
 * LifecycleOwner. The list reloads on an empty-result callback or an FTM_LIST_REFRESH event from
 * EventBus.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.device.DeviceFtm;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceFtmAdapter;
import com.meltevel.intellectualproperty.device.presenter.FtmDevicePresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceFtmView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter route for this screen; launchers must use the same path.
 */
@Route(path = "/Device/FtmSearch")
public class DeviceFtmSearchActivity extends BaseSearchActivity implements DeviceFtmView {

    /**
     * Set in initData and used by requestData and the delete confirmation, so it must exist before
     * either runs.
     */
    private FtmDevicePresenter presenter;
    /**
     * Comes from the intent in onPreCreate and is passed to the adapter; it is false when the
     * launcher omits the extra.
     */
    private boolean hasWritePermission;

    /**
     * Only the OK button triggers deleteFtmDevice with the device id, and the name is shown as the
     * dialog title.
     */
    private void showDeleteDialog(final String name, int id) {
        getActivity();
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(this, name, getString(R.string.del_note), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                presenter.deleteFtmDevice(id);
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
        // Starts empty and is filled through onDataLoaded, with the write flag controlling which
        // per-row actions appear.
        DeviceFtmAdapter adapter = new DeviceFtmAdapter(new ArrayList<>(), hasWritePermission);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The item at the tapped position supplies both the edit payload and the delete
                // id.
                final DeviceFtm ftm = (DeviceFtm) quickAdapter.getItem(position);
                switch (view.getId()) {
                    // The Ftm type value lets the shared modify screen interpret the serialized
                    // device passed under "data".
                    case R.id.edit:
                        ARouter.getInstance()
                                .build("/Device/Modify")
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
        return adapter;
    }

    /**
     * Loaded rows go to the base class, which handles first-page versus appended pages.
     */
    @Override
    public void showFtms(List<DeviceFtm> list) {
        onDataLoaded(list);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        getContext();
        return new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_transparent);
    }

    @Override
    protected String getSearchHint() {
        // Placeholder text for the search box, asking for the device name or serial number.
        return "请输入人脸测温仪名称或序列号";
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void requestData(int page, String keyword) {
        // The same false flag is passed on every paged request from this screen.
        presenter.loadFtmDevices(page, keyword, false);
    }

    @Override
    public void hideLoading() {
        releaseResources();
    }

    @Override
    public void showLoading(String message) {
        showWaitDialog(message);
    }

    /**
     * The presenter's result code is ignored; only its message is shown.
     */
    @Override
    public void showFtmEdit(String code, String message) {
        showMessage(message);
    }

    /**
     * An empty result from the presenter is answered by reloading the list.
     */
    @Override
    public void showFtmEmpty() {
        reload();
    }

    /**
     * The code is ignored, and errMsg is handed to finishLoading to end the pending load.
     */
    @Override
    public void showFtmError(String code, String errMsg) {
        finishLoading(errMsg);
    }

    /**
     * Returning the activity itself ties any lifecycle-aware work the presenter starts to this
     * screen.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void initData() {
        super.initData();
        // Both presenter constructor arguments are this activity, and the base initData has
        // already run.
        presenter = new FtmDevicePresenter(this, this);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        hasWritePermission = getIntent().getBooleanExtra("hasDeviceWritePermission", false);
        // EventBus registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the UI thread; only FTM_LIST_REFRESH reloads, and other event types fall
     * through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getType()) {
            case FTM_LIST_REFRESH:
                reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The guard covers destruction that happens before the presenter was created.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }
}
