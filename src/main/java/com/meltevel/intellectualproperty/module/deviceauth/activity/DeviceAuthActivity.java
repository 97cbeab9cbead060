/*
 * Shows a paged list of device serial-number authorizations and lets the user add new ones by
 * scanning. Every query sends the presenter the keyword typed as the serial number, the selected
 * type (or -1), the page index and the state flag. The answer comes back through showAuthDevices.
 * There, refreshState decides whether the page replaces the list or is appended to it. Adding
 * works in three steps: pick a type, open the scan screen with request code 1000, then confirm the
 * scanned serial in a dialog before the presenter saves it. The type list arrives asynchronously,
 * and until it does, both the add button and the type filter do nothing.
 */
package com.meltevel.intellectualproperty.module.deviceauth.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.DeviceQRCodeResult;
import com.meltevel.intellectualproperty.bean.deviceauth.DeviceAuth;
import com.meltevel.intellectualproperty.bean.deviceauth.DeviceAuthType;
import com.meltevel.intellectualproperty.em.base.PullRefreshStatusEm;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.em.scan.ScanType;
import com.meltevel.intellectualproperty.mvp.deviceauth.presenter.DeviceAuthPresenter;
import com.meltevel.intellectualproperty.mvp.deviceauth.contract.DeviceAuthView;
import com.meltevel.intellectualproperty.module.deviceauth.adapter.DeviceAuthAdapter;
import com.meltevel.intellectualproperty.weiget.ClearEditText;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.weiget.xrecycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered under the route "/DeviceAuth/Index" so it can be opened by path through ARouter. The
 * LoadingListener interface makes pull-to-refresh and scroll-to-end call onRefresh and onLoadMore.
 */
@Route(path = "/DeviceAuth/Index")
public class DeviceAuthActivity extends BaseMvpActivity<DeviceAuthView, DeviceAuthPresenter, BaseEvent> implements DeviceAuthView, XRecyclerView.LoadingListener {
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.keyword)
    ClearEditText mKeywordEdit;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;


    /**
     * The same list instance is handed to the adapter in initHeader. It is therefore changed in
     * place with clear and addAll, never reassigned, and notifyDataSetChanged redraws it.
     */
    private List<DeviceAuth> devices = new ArrayList<>();
    private DeviceAuthAdapter adapter;
    /**
     * INIT and REFRESH make the next result replace the list, and LOADMORE makes it append. Every
     * query path sets this value before requesting.
     */
    private PullRefreshStatusEm refreshState;
    /**
     * One-based page number. It is reset to 1 for each new query and incremented only by
     * onLoadMore.
     */
    private int pageIndex = 1;
    /**
     * Stays null until the presenter delivers the types. Callers check for null so that tapping
     * before then is ignored.
     */
    private List<DeviceAuthType> types;
    private DeviceAuthType selectedType;
    /**
     * False by default. It becomes true only when the first entry of the state list is chosen.
     */
    private boolean isAllState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_auth_list;
    }

    /**
     * An empty list hides the RecyclerView and shows the no-data layout. The adapter is notified
     * only when there is something to show.
     */
    private void updateListVisibility() {
        if (devices == null || devices.size() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected DeviceAuthPresenter createPresenter() {
        return new DeviceAuthPresenter(this, this);
    }

    @Override
    public void showAuthSaved() {
        refreshList();
    }

    /**
     * Resets paging to the first page and requests it with a loading dialog. It also reloads the
     * types, so every full refresh picks up a fresh type list.
     */
    @Override
    protected void refreshList() {
        pageIndex = 1;
        refreshState = PullRefreshStatusEm.INIT;
        requestData(true);
        presenter.requestAuthTypes();
    }

    /**
     * The keyword may be empty, and the type is -1 when no type was chosen. For example, type 3,
     * keyword "AB" and page 2 call requestAuthPage(3, "AB", 2, isAllState, showDialog).
     */
    public void requestData(boolean showDialog) {
        String sn = mKeywordEdit.getText().toString();
        int type = -1;
        if (selectedType != null) {
            type = selectedType.getType();
        }
        presenter.requestAuthPage(type, sn, pageIndex, isAllState, showDialog);
    }

    @Override
    public void showAuthDevices(List<DeviceAuth> list) {
        // On a first load or refresh the old rows are dropped. A null or empty result then leaves
        // the list empty, and the no-data layout appears.
        if (refreshState == PullRefreshStatusEm.INIT || refreshState == PullRefreshStatusEm.REFRESH) {
            devices.clear();
            if (list != null && list.size() > 0) {
                devices.addAll(list);
            }
        } else {
            // An empty load-more page marks the list as having no more items and shows a toast.
            // The existing rows stay.
            if (list == null || list.isEmpty()) {
                mRecyclerView.setNoMore(true);
                showError(getString(R.string.no_more_data));
            } else {
                devices.addAll(list);
            }
        }
        updateListVisibility();
    }

    @Override
    public void showAuthTypes(List<DeviceAuthType> list) {
        types = list;
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    protected void eventBus(BaseEvent event) {
        super.eventBus(event);
        // Only DEVICE_AUTH_LIST_REFRESH reloads the list. Other events get only the base class
        // handling.
        switch (event.getType()) {
            case DEVICE_AUTH_LIST_REFRESH:
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void initHeader() {
        setTitleText(getString(R.string.upload_sn));
        setTitleRightLayout(R.layout.layout_header_blue_btn_right);
        mKeywordEdit.setHint(R.string.please_enter_sn_chinese);
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLoadingListener(this);
        // The adapter wraps the activity's devices list, so later changes to that list reach the
        // screen.
        adapter = new DeviceAuthAdapter(this, devices, R.layout.item_device_auth);
        mRecyclerView.setAdapter(adapter);
        // 设置右边按钮的文字
        TextView addBtn = mTitleRightLayout.findViewById(R.id.info);
        addBtn.setText("添加序列号");
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Draws a 1dp divider drawable between the vertical rows.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp));

    }

    @Override
    public void setListeners() {
        TextView addBtn = mTitleRightLayout.findViewById(R.id.info);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (types == null) {
                    return;
                }

                // The dialog labels come from DeviceAuthType.toList(types), and the chosen
                // position indexes back into types. Both lists must therefore keep the same order.
                DialogFactory.showListDialog(getAppCompatActivity(), getString(R.string.please_choose_option), DeviceAuthType.toList(types), new OptionClickListener() {
                    @Override
                    public void onClick(String selectedText, int position) {
                        DeviceAuthType type = types.get(position);
                        // Opens the scanner in device-auth mode with the chosen type. Request code
                        // 1000 is the one onActivityResult checks for.
                        ARouter.getInstance().build("/Scan/Main")
                                .withInt("scanType", ScanType.DeviceAuth.getValue())
                                .withInt("deviceType", type.getType()).navigation(getActivity(), 1000);// 跳转扫一扫
                    }
                });
            }
        });
        mKeywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change restarts at page 1 without a dialog, so each keystroke sends a
                // new first-page request.
                pageIndex = 1;
                refreshState = PullRefreshStatusEm.INIT;
                requestData(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the scan started with request code 1000 is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            final DeviceQRCodeResult content = (DeviceQRCodeResult) data.getSerializableExtra("result");
            // When the scanner returns no "type" extra, the door type value is used instead.
            int type = data.getIntExtra("type", DeviceTypeEm.Door.getValue());
            if (content != null) {
                // The dialog shows the scanned serial number and warns that it cannot be deleted
                // once added. Nothing is sent until OK is pressed.
                ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(getAppCompatActivity(), content.getSn(), "扫描添加成功后不能删除", getString(R.string.ok), getString(R.string.cancel));
                confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
                    @Override
                    public boolean onViewClick(BaseDialog dialog, View v) {
                        // Sends the serial and type to the presenter. When the presenter reports
                        // the save through showAuthSaved, the list reloads from the first page.
                        presenter.requestDeviceAuth(content.getSn(), type);

                        return false;
                    }
                });
                confirmDialog.setOnCancelButtonClickListener(new DialogViewCallback() {
                    @Override
                    public boolean onViewClick(BaseDialog dialog, View v) {
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }


    @Override
    public void onRefresh() {
        // The pull indicator is completed right away. The request then runs with a loading dialog,
        // and its REFRESH result replaces the rows.
        pageIndex = 1;
        refreshState = PullRefreshStatusEm.REFRESH;
        mRecyclerView.refreshComplete();
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and marks LOADMORE so the result is appended. For example, page 1
        // becomes page 2.
        pageIndex++;
        refreshState = PullRefreshStatusEm.LOADMORE;
        mRecyclerView.loadMoreComplete();
        requestData(true);
    }

    @OnClick({R.id.selectType, R.id.selectState})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectType:
                // Without loaded types there is nothing to choose from, so the tap is ignored.
                if (types == null) {
                    return;
                }

                DialogFactory.showListDialog(getAppCompatActivity(), "选择类型", DeviceAuthType.toList(types), new OptionClickListener() {
                    @Override
                    public void onClick(String selectedText, int position) {
                        // Stores the chosen type as the filter and reloads from the first page.
                        selectedType = types.get(position);
                        refreshList();
                    }
                });
                break;

            case R.id.selectState:
                DialogFactory.showListDialog(getAppCompatActivity(), "选择状态", Arrays.asList(getResources().getStringArray(R.array.is_all)), new OptionClickListener() {
                    @Override
                    public void onClick(String selectedText, int position) {
                        // Position 0 of the is_all array sets the flag to true, and any other
                        // position sets it to false. The list then reloads.
                        isAllState = (position == 0);
                        refreshList();
                    }
                });
                break;
        }
    }
}
