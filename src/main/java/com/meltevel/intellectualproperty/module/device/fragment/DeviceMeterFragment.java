/*
 * Shows a paged list of meter devices in a pull-to-refresh list, and turns row buttons into routed
 * screens or a confirmed presenter call. Every load goes through loadData, which sets the loading
 * flag and asks MeterPresenter for the page in pageIndex. The presenter answers through the
 * DeviceMeterView callbacks, and showMeters or showMeterError use refreshState to decide whether
 * to replace rows, append them or roll the page back. initData must run first: it builds the
 * adapter the other methods use, wires the pull listeners and fires the INIT load. An EventBus
 * event can also restart the list from page 1.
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
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.fragment.BaseMvpTabFragment;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.device.presenter.MeterPresenter;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceMeterView;
import com.meltevel.intellectualproperty.module.device.activity.DeviceActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceMeterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both type arguments tie the fragment to MeterPresenter, which createPresenter builds with this
 * fragment as its view, so presenter results land in the overrides below.
 */
public class DeviceMeterFragment extends BaseMvpTabFragment<DeviceMeterView, MeterPresenter> implements DeviceMeterView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initData; bindItemClicks and showMeters dereference it, so neither may run
     * earlier.
     */
    private DeviceMeterAdapter adapter;
    /**
     * Tells the result callbacks which request is in flight: INIT for the first or an event-driven
     * load, REFRESH for a pull-down, MORE for a pull-up. It is set before loadData and read when
     * the reply arrives.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * One-based page to request. INIT and pull-down reset it to 1, and pull-up raises it before
     * asking. A failed MORE load lowers it again, so after page 2 a pull-up asks for 3, a failure
     * sets it back to 2, and the next pull-up asks for 3 again.
     */
    private int pageIndex = 1;

    /**
     * True from loadData until a result or error callback clears it; while true, both pull
     * listeners refuse new requests and close their indicator as failed, so two page requests
     * never overlap.
     */
    private boolean loading = false;

    /**
     * Needs adapter to be set, so initData calls it after the adapter exists. The lambda's adapter
     * parameter shadows the field, and the item is read at the clicked position.
     */
    private void bindItemClicks() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            DeviceMeter meter = (DeviceMeter) adapter.getItem(position);
            switch (view.getId()) {
                // Opens the shared modify screen with the whole item; the type extra tells that
                // screen it is editing a meter, because the parking list sends its own type to the
                // same route.
                case R.id.edit:
                    //修改
                    ARouter.getInstance().build("/Device/Modify")
                            .withSerializable("data", meter)
                            .withInt("type", DeviceTypeEm.Meter.getValue())
                            .navigation();
                    break;
                case R.id.register:
                    //注册
                    ARouter.getInstance().build("/Device/MeterRegister")
                            .withSerializable("data", meter)
                            .navigation();
                    break;
                // Only the id travels to the log screen, not the item.
                case R.id.logList:
                    ARouter.getInstance().build("/Device/MeterLog")
                            .withInt("id", meter.getId())
                            .navigation();
                    break;
                case R.id.delete:
                    // The dialog title is the meter's alias. The item is captured now, so the
                    // confirmed call acts on the row that was clicked even if the list changes
                    // while the dialog is open.
                    ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog((AppCompatActivity) getActivity(), meter.getAlias(), getString(R.string.del_note), getString(R.string.ok), getString(R.string.cancel));
                    confirmDialog.setOkButtonClickListener(new DialogViewCallback() {
                        @Override
                        public boolean onViewClick(BaseDialog dialog, View v) {
                            // Sends only the id; the rows are not touched here, so any reload has
                            // to come from a presenter callback.
                            presenter.syncMeter(meter.getId());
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
     * Returns an empty Bundle, not a fragment; this class reads no arguments from it.
     */
    public static Bundle newInstance() {
        Bundle args = new Bundle();
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_meter;
    }

    @Override
    protected MeterPresenter createPresenter() {
        // Gets the host activity and this fragment as its view, so the presenter reports back
        // through the DeviceMeterView methods below.
        return new MeterPresenter(getActivity(), this);
    }

    /**
     * Goes back to page 1 in INIT state and reloads with the wait dialog, so showMeters replaces
     * the data and installs the empty view.
     */
    @Override
    public void showMeterEmpty() {
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    /**
     * Every request passes through here. The flag is set before the call so that a pull arriving
     * while the presenter works is refused. showLoading is true for INIT loads and false for
     * pulls, whose own indicator already shows progress.
     */
    public void loadData(boolean showLoading) {
        //获取列表数据
        loading = true;
        presenter.loadMeters(pageIndex, "", showLoading);
    }

    /**
     * Clears loading so pulls work again and closes whichever indicator is open as failed. For
     * MORE the page counter is rolled back. For INIT nothing is closed, because no indicator was
     * opened.
     */
    @Override
    public void showMeterError(String error) {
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

    @Override
    public void hideLoading() {
        TipDialogs.dismissWaitDialog();
    }

    /**
     * Shows a blocking wait dialog with msg, which hideLoading dismisses; both need the host to be
     * an AppCompatActivity.
     */
    @Override
    public void showMessage(String msg) {
        TipDialogs.showWaitDialogWithMessage((AppCompatActivity) getActivity(), msg);
    }

    /**
     * Only toasts and clears loading; unlike showMeterError, it closes neither the refresh nor the
     * load-more indicator.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
        loading = false;
    }

    /**
     * Null is treated as an empty page. INIT and REFRESH replace the list. MORE appends, and an
     * empty MORE page puts the footer in its no-more-data state instead of appending.
     */
    @Override
    public void showMeters(List<DeviceMeter> data) {
        if (data == null)
            data = new ArrayList<>();
        switch (refreshState) {
            case INIT:
                adapter.setNewData(data);
                // Set after the data so that the empty layout appears when the first page has no
                // rows.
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
        // Load more and auto load more get true after any MORE load or any page with rows. Only an
        // empty INIT or REFRESH result passes false; an empty first page passes false, but an empty
        // third page passes true.
        if (refreshState == RefreshStateEm.MORE || data.size() != 0) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared last, after the list and the footer are updated.
        loading = false;
    }

    /**
     * Runs once per view: it registers for events, builds the list and fires the first load. The
     * host must be a DeviceActivity, whose write permission is handed to the adapter.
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
                // A pull that arrives while a request is pending is closed at once as failed,
                // instead of stacking a second request.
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
                    // The page is raised before the request; showMeterError lowers it again if
                    // this load fails.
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
        adapter = new DeviceMeterAdapter(new ArrayList<>(), hasWritePermission);
        adapter.bindToRecyclerView(mRecyclerView);
        //先禁用下拉刷新、上拉加载
        mRefreshLayout.setEnableLoadMore(false);
        // Load more stays off until showMeters handles a reply, so no MORE request can start
        // before page 1 is shown.
        mRefreshLayout.setEnableAutoLoadMore(false);
        //绑定条目点击
        bindItemClicks();
        //获取列表数据
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        // The first load, in INIT state with the wait dialog; its reply is what can enable pull-up
        // through showMeters.
        loadData(true);
    }

    /**
     * Delivered on the main thread, so it may touch the adapter and the layout. Only
     * METER_LIST_REFRESH acts, reloading from page 1 as INIT and replacing the list; other events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.getEvent()) {
            case METER_LIST_REFRESH:
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(true);
                break;
        }
    }

    /**
     * Undoes the registration made in initData. EventBus refuses to register the same subscriber
     * twice, so the two calls must stay paired for each view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only toasts; loading is left as it is.
     */
    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
