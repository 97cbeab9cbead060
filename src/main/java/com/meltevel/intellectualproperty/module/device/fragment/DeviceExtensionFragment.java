/*
 * Shows a paged list of extension devices with pull-to-refresh and load-more, and offers edit and
 * confirmed delete on each row. initData sets up the refresh layout and adapter and asks
 * DeviceExtensionPresenter for page 1. Results come back through showExtensions or
 * showExtensionError, which use the shared pageIndex and refreshState to replace the list, append
 * to it or roll the page back. loadData sets the loading flag itself, so each request, including
 * the first and event-driven ones, blocks new gestures until a response clears it. An
 * EXTENSION_LIST_REFRESH event or showExtensionLoading restarts from page 1.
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
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.fragment.BaseMvpTabFragment;
import com.meltevel.intellectualproperty.bean.device.DeviceExtension;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.device.presenter.DeviceExtensionPresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceExtensionView;
import com.meltevel.intellectualproperty.module.device.activity.DeviceActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceExtensionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted by DeviceActivity, since initData casts getActivity() to it to read the
 * write-permission flag.
 */
public class DeviceExtensionFragment extends BaseMvpTabFragment<DeviceExtensionView, DeviceExtensionPresenter>
        implements DeviceExtensionView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DeviceExtensionAdapter adapter;
    /**
     * Kind of request now pending (INIT, REFRESH or MORE); the result and error callbacks branch
     * on it.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * 1-based page; load-more raises it first and a failed MORE lowers it, e.g. a failing page 2
     * puts it back to 1.
     */
    private int pageIndex = 1;

    /**
     * True from loadData until showExtensions, showExtensionError or showError; onError does not
     * clear it.
     */
    private boolean loading = false;

    private void bindItemChildClicks() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taken by adapter position and captured as final for the dialog callback
                // below.
                final DeviceExtension extension = (DeviceExtension) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.edit:
                        // Opens the shared modify screen, with the type extra marking the payload
                        // as an extension.
                        ARouter.getInstance().build("/Device/Modify")
                                .withSerializable("data", extension)
                                .withInt("type", DeviceTypeEm.Extension.getValue())
                                .navigation();
                        break;
                    case R.id.delete:
                        // Delete is confirmed inline, titled with the extension name, with
                        // R.string.ok as the confirm label.
                        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(
                                (AppCompatActivity) getActivity(), extension.getName(), getString(R.string.del_note),
                                getString(R.string.ok), getString(R.string.cancel));

                        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
                            @Override
                            public boolean onViewClick(BaseDialog dialog, View view) {
                                // The presenter gets the extension's indoor id as the key to
                                // delete.
                                presenter.deleteExtension(extension.getIndoorId());
                                return false;
                            }
                        });
                        confirmDialog.setOnCancelButtonClickListener(new DialogViewCallback() {
                            @Override
                            public boolean onViewClick(BaseDialog dialog, View view) {
                                return false;
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Returns a new Bundle with no keys set.
     */
    public static Bundle createArguments() {
        return new Bundle();
    }

    /**
     * Presenter callback that reloads page 1 in INIT mode with the wait dialog.
     */
    @Override
    public void showExtensionLoading() {
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    @Override
    public void showExtensions(List<DeviceExtension> dataList) {
        // Null is handled as an empty page so the size checks below stay valid.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // INIT and REFRESH replace the list; MORE appends, or reports no more data when the page
        // is empty.
        switch (refreshState) {
            case INIT:
                adapter.setNewData(dataList);
                // The empty view is set only on INIT, so it appears when the first load has no
                // rows.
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

        // An empty INIT or REFRESH result turns load-more off; each non-empty or MORE result turns
        // it on.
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
    public void showExtensionError(String msg) {
        showToast(msg);
        // Closes the pending gesture as failed; a failed INIT load only shows the toast.
        switch (refreshState) {
            case REFRESH:
                mRefreshLayout.finishRefresh(false);
                break;
            case MORE:
                // Undoes the load-more increment so the same page is retried next time.
                pageIndex--;
                mRefreshLayout.finishLoadMore(false);
                break;
        }
        loading = false;
    }

    public void loadData(boolean showDialog) {
        // Setting the flag here covers every caller, so the gesture listeners only need to check
        // it.
        loading = true;
        presenter.loadExtensions(pageIndex, "", showDialog);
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
        // Clears loading so a later gesture can send a new request.
        loading = false;
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_extension;
    }

    @Override
    protected DeviceExtensionPresenter createPresenter() {
        return new DeviceExtensionPresenter(getActivity(), this);
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroyView; EventBus throws on a second register of the
        // same subscriber.
        EventBus.getDefault().register(this);

        // Read once for the adapter; a later change takes effect only when the view is rebuilt.
        boolean hasWritePermission = ((DeviceActivity) getActivity()).isHasWritePermission();

        StatusBarHelper.setupRefreshLayout(getActivity(), mRefreshLayout, true);

        //初始化刷新组件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull during a pending request is finished as failed at once instead of sending
                // another request.
                if (!loading) {
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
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
                    // Advance before requesting; showExtensionError steps it back on failure.
                    pageIndex++;
                    refreshState = RefreshStateEm.MORE;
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
        adapter = new DeviceExtensionAdapter(new ArrayList<DeviceExtension>(), hasWritePermission);
        adapter.bindToRecyclerView(mRecyclerView);
        // Load-more starts off until showExtensions has rows to page beyond.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        bindItemChildClicks();

        // First load of page 1, with the wait dialog.
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    /**
     * Runs on the main thread so it can update views; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getType()) {
            case EXTENSION_LIST_REFRESH:
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initData once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
