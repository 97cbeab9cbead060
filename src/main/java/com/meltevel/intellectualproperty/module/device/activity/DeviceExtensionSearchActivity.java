/*
 * Search screen for indoor extension units. It uses the same BaseSearchActivity flow as the other
 * device searches: requestData pages through DeviceExtensionPresenter.loadExtensions, and the
 * presenter's view callbacks feed results back or end loading. Each row offers edit, which opens
 * the shared modify screen, and delete, which asks for confirmation before calling the presenter.
 * The list reloads when the presenter calls showExtensionLoading or when an EXTENSION_LIST_REFRESH
 * event arrives over EventBus.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.device.DeviceExtension;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceExtensionAdapter;
import com.meltevel.intellectualproperty.device.presenter.DeviceExtensionPresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceExtensionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen under this path.
 */
@Route(path = "/Device/ExtensionSearch")
public class DeviceExtensionSearchActivity extends BaseSearchActivity implements DeviceExtensionView {

    /**
     * Built in initData; requestData and the delete handler assume it already exists.
     */
    private DeviceExtensionPresenter presenter;
    /**
     * Taken from the intent extra "hasDeviceWritePermission" in onPreCreate, defaulting to false,
     * and handed to the adapter.
     */
    private boolean hasWritePermission;

    /**
     * The id passed here is the extension's indoor id, and it reaches deleteExtension only when OK
     * is pressed.
     */
    private void showDeleteDialog(String name, int id) {
        getActivity();
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(this, name, getString(R.string.del_note), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                presenter.deleteExtension(id);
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
        // The adapter starts with an empty list that onDataLoaded fills, and the write flag
        // decides which row actions it shows.
        BaseQuickAdapter<DeviceExtension, BaseViewHolder> adapter = new DeviceExtensionAdapter(new ArrayList<>(), hasWritePermission);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                DeviceExtension extension = (DeviceExtension) quickAdapter.getItem(position);
                switch (view.getId()) {
                    // The Extension type value tells the shared modify screen which kind of device
                    // it received under "data".
                    case R.id.edit:
                        ARouter.getInstance()
                                .build("/Device/Modify")
                                .withSerializable("data", extension)
                                .withInt("type", DeviceTypeEm.Extension.getValue())
                                .navigation();
                        break;
                    case R.id.delete:
                        // Deletion is keyed by getIndoorId, with the extension's name shown as the
                        // dialog title.
                        showDeleteDialog(extension.getName(), extension.getIndoorId());
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        getContext();
        return new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_transparent);
    }

    /**
     * Placeholder text for the search box, asking for the extension serial number.
     */
    @Override
    protected String getSearchHint() {
        return "请输入室内分机序列号";
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void requestData(int page, String keyword) {
        // The keyword comes from the search box and the page from the base class's paging; false
        // is always passed as the third argument.
        presenter.loadExtensions(page, keyword, false);
    }

    @Override
    public void showExtensions(List<DeviceExtension> list) {
        onDataLoaded(list);
    }

    @Override
    public void showExtensionError(String errMsg) {
        finishLoading(errMsg);
    }

    /**
     * The presenter's showExtensionLoading callback is answered by reloading the list, not by
     * showing a spinner.
     */
    @Override
    public void showExtensionLoading() {
        reload();
    }

    /**
     * Loading is ended through the base class's releaseResources.
     */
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

    @Override
    public void initData() {
        super.initData();
        presenter = new DeviceExtensionPresenter(this, this);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // The adapter reads this flag when it is created, so it has to be set before the base
        // class builds the adapter.
        hasWritePermission = getIntent().getBooleanExtra("hasDeviceWritePermission", false);
        // This registration is balanced by the unregister in onDestroy; without it EventBus would
        // keep the closed activity alive.
        EventBus.getDefault().register(this);
    }

    /**
     * Handled on the main thread; only EXTENSION_LIST_REFRESH triggers a reload, and other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getType()) {
            case EXTENSION_LIST_REFRESH:
                reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter may still be null if the screen is destroyed before initData ran.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }
}
