/*
 * Shows a list of LoginDevice records and lets the user delete one, with requests going through
 * LoginDevicePresenterImpl. initView builds the list and adapter, binds the loading holder to
 * binding.c, creates the presenter and asks for the list with loading shown. The presenter answers
 * through the LoginDeviceView callbacks below. Tapping a row's delete icon asks for confirmation
 * and then calls deleteDevice with that row's sn. A successful delete reloads the list with
 * showLoading false. The presenter is released in onDestroy.
 */
package com.meltevel.intellectualproperty.module.menu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.loading.LoadManager;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.core.LoadingHolder;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.LoginDevice;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.LoginDeviceActivityListBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.load.ErrorCallback;
import com.meltevel.intellectualproperty.load.LoadingCallback;
import com.meltevel.intellectualproperty.module.menu.adapter.LoginDeviceListAdapter;
import com.meltevel.intellectualproperty.module.menu.contract.LoginDevicePresenter;
import com.meltevel.intellectualproperty.module.menu.contract.LoginDeviceView;
import com.meltevel.intellectualproperty.module.menu.presenter.LoginDevicePresenterImpl;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Common/LoginDevice")
public class LoginDeviceListActivity extends BaseActivity2<LoginDeviceActivityListBinding> implements LoginDeviceView {
    private LinearLayoutManager layoutManager;
    /**
     * This field stays INIT: it is set here and again in initView and never changed, so the INIT
     * branches in the callbacks are the ones that run.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;

    private LoginDevicePresenter presenter;
    private LoadingHolder loadService;
    /**
     * At first this is the list given to the adapter; onGetListSuccess later points it at the new
     * list, which is then passed to setNewData.
     */
    private List<LoginDevice> devices;
    private LoginDeviceListAdapter adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter can still be null if onDestroy runs before initView has created it.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.fitStatusBar(this, binding.c);
        layoutManager = new LinearLayoutManager(this);
        devices = new ArrayList<>();
        binding.b.setLayoutManager(layoutManager);
        binding.b.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_transparent));
        // With item animations turned off, list replacements redraw at once.
        binding.b.setItemAnimator(null);
        adapter = new LoginDeviceListAdapter(devices);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's current data, which after a load is the list
                // from onGetListSuccess.
                LoginDevice item = (LoginDevice) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        LoginDeviceListActivity.this.getAppCompatActivity();
                        // The dialog title is the device name, so the user can see which entry
                        // will be deleted.
                        DialogFactory.showConfirmDialog(LoginDeviceListActivity.this, item.getDeviceName(), "确定要删除该登录设备吗？", "确定", "取消")
                                .setOnOkButtonClickListener(new DialogViewCallback() {
                                    @Override
                                    public boolean onViewClick(BaseDialog baseDialog, View view) {
                                        // The delete request uses the tapped item's sn, and its
                                        // result arrives in onDeleteSuccess or onDeleteFailed.
                                        presenter.deleteDevice(item.getSn());
                                        return false;
                                    }
                                });
                        break;
                }
            }
        });
        // Binding the adapter to the RecyclerView lets setEmptyView(int) inflate its layout later,
        // which needs the adapter's RecyclerView.
        adapter.bindToRecyclerView(binding.b);
        // The loading holder and the presenter are both set up before the first request, so
        // showListLoading and the result callbacks find them ready.
        setupLoadService();

        presenter = new LoginDevicePresenterImpl(this);
        this.refreshState = RefreshStateEm.INIT;
        requestDevices(true);
    }

    private void setupLoadService() {
        // The holder wraps binding.c, and a reload from the error view requests the list again
        // with loading shown.
        loadService = LoadManager.getInstance().bindWithReloadListener(binding.c, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                requestDevices(true);
            }
        });
    }

    private void requestDevices(boolean showLoading) {
        presenter.getDeviceList(showLoading);
    }

    @Override
    public void onGetListFailed(String state, String error) {
        showMessage9(error);
        // With refreshState INIT, a failed load replaces the content with the error view, from
        // which onReload can retry.
        switch (refreshState) {
            case INIT:
                loadService.showCallback(ErrorCallback.class);
                break;
        }
    }

    @Override
    public void onDeleteSuccess() {
        showMessage9("删除成功");
        // The list is refreshed with showLoading false, so no loading view is requested.
        requestDevices(false);
    }

    @Override
    public void onGetListSuccess(List<LoginDevice> deviceList) {
        // A null list is treated as empty, so the empty view appears instead of a failure.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        devices = deviceList;
        switch (refreshState) {
            case INIT:
                adapter.setNewData(devices);
                // The empty view is set after the data and shows when the list has no items.
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
        }
        // A successful load always clears the loading or error overlay, whatever refreshState is.
        loadService.showSuccess();
    }

    @Override
    public void showListLoading() {
        loadService.showCallback(LoadingCallback.class);
    }


    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void hideLoading() {
        // This only hides the keyboard; the list overlay is cleared by loadService.showSuccess in
        // onGetListSuccess.
        hideKeyboard();
    }

    @Override
    public void showSuccess(String text) {
        showSuccessToast(text);
    }

    @Override
    public void showError(String e) {
        showMessage9(e);
    }

    @Override
    public void onDeleteFailed(String state, String message) {
        showMessage9(message);
    }
}
