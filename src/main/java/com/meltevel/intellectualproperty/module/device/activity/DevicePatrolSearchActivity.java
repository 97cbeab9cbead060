/*
 * Provides a searchable, paged list of patrol base stations using the same flow as the parking
 * search screen. The base search activity calls requestData, and PatrolDevicePresenter loads pages
 * and reports back through the PatrolDeviceView methods here. Rows respond only to their delete
 * button: after a confirmation dialog, the presenter's removePatrolDevice receives the device id
 * and the row position. An EventBus registration made before the screen is built triggers a reload
 * on PATROL_POINT_LIST_REFRESH and is removed in onDestroy along with the presenter's view.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.util.KeyboardUtils;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDeviceInfo;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DevicePatrolAdapter;
import com.meltevel.intellectualproperty.device.presenter.PatrolDevicePresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.PatrolDeviceView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Device/PatrolSearch")
public class DevicePatrolSearchActivity extends BaseSearchActivity
        implements PatrolDeviceView
{
    /**
     * Read from the intent in onPreCreate, false when the extra is missing, and passed to the
     * adapter in createAdapter.
     */
    private boolean hasWritePermission;
    /**
     * Created in initData; requestData and the delete confirmation rely on that having happened,
     * and onDestroy checks for null.
     */
    private PatrolDevicePresenter presenter;

    @Override
    protected boolean isLoadMoreEnabled()
    {
        return true;
    }

    @Override
    protected String getSearchHint()
    {
        return "请输入巡航基站名称";
    }

    @Override
    protected void onPreCreate()
    {
        super.onPreCreate();
        hasWritePermission = getIntent().getBooleanExtra("hasDeviceWritePermission", false);
        // Registered before the screen is built so that list refresh events are received while it
        // is open; onBaseEvent is the @Subscribe method EventBus needs.
        EventBus.getDefault().register(this);
    }

    @Override
    public BaseQuickAdapter createAdapter()
    {
        BaseQuickAdapter adapter = new DevicePatrolAdapter(new ArrayList<>(), hasWritePermission);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
            {
                // Unlike the parking screen there is no edit branch: only the delete child view is
                // handled, so clicks on other child views do nothing.
                PatrolDeviceInfo device = (PatrolDeviceInfo) baseQuickAdapter.getItem(i);
                int id = view.getId();
                if (id == R.id.delete) //删除
                {
                    KeyboardUtils.hideSoftInput(DevicePatrolSearchActivity.this);
                    // The device name is used as the dialog title.
                    ConfirmDialog dialog = DialogFactory.showConfirmDialog(
                            DevicePatrolSearchActivity.this, device.getName(), getString(R.string.del_note)
                            , getString(R.string.ok), getString(R.string.cancel));
                    dialog.setOnOkButtonClickListener(new DialogViewCallback()
                    {
                        @Override
                        public boolean onViewClick(BaseDialog baseDialog, View view)
                        {
                            // The position i is captured when the row is clicked and sent along
                            // with the id, so it identifies the row as it was at that moment.
                            presenter.removePatrolDevice(device.getId(), i);
                            return false;
                        }
                    });
                    dialog.setOnCancelButtonClickListener(new DialogViewCallback()
                    {
                        @Override
                        public boolean onViewClick(BaseDialog baseDialog, View view)
                        {
                            return false;
                        }
                    });
                }
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration()
    {
        return new RecyclerViewDivider(getActivity(), 1,
                R.drawable.divider_transparent);
    }

    @Override
    public void requestData(int i, String s)
    {
        // Forwards both arguments unchanged with a fixed false third argument; results return
        // through showPatrolDevices, showPatrolEmpty or showPatrolError.
        presenter.loadPatrolDevices(i, s, false);
    }

    @Override
    public void showPatrolEmpty(String msg)
    {
        // An empty result ends the load with the presenter's message.
        finishLoading(msg);
    }

    @Override
    public void showPatrolError(int code)
    {
        reload();
    }

    @Override
    public void showPatrolDevices(List<PatrolDeviceInfo> patrolDevices)
    {
        onDataLoaded(patrolDevices);
    }

    @Override
    public void hideLoading()
    {
        // The presenter's hideLoading is mapped onto the base class's releaseResources.
        releaseResources();
    }

    @Override
    public void showLoading(String msg)
    {
        showWaitDialog(msg);
    }

    @Override
    public void showError(String msg)
    {
        showMessage(msg);
    }

    @Override
    public void initData()
    {
        super.initData();
        // Until this runs, presenter is null.
        presenter = new PatrolDevicePresenter(this, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent baseEvent)
    {
        // Only PATROL_POINT_LIST_REFRESH triggers a reload; any other event type is ignored.
        switch (baseEvent.getType())
        {
            case PATROL_POINT_LIST_REFRESH:
                reload();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // presenter may still be null if the screen is destroyed before initData ran.
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void onError(String error)
    {
        showMessage(error);
    }
}
