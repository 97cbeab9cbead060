/*
 * Provides a searchable, paged list of parking devices. The base search activity asks for pages
 * through requestData. ParkingPresenter loads them and calls back into the view methods here,
 * which pass data, errors and loading state back to the base class. A row's edit button opens the
 * shared modify screen with the device and the parking type. Its delete button asks for
 * confirmation first. The screen registers with EventBus before it is built, reloads on
 * PARKING_LIST_REFRESH, and unregisters and detaches the presenter on destroy.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.util.KeyboardUtils;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.device.DeviceParking;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceParkingAdapter;
import com.meltevel.intellectualproperty.device.presenter.ParkingPresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceParkingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Device/ParkingSearch")
public class DeviceParkingSearchActivity extends BaseSearchActivity implements DeviceParkingView
{
    /**
     * Read from the intent in onPreCreate, false when the extra is absent, and handed to the
     * adapter in createAdapter.
     */
    private boolean hasWritePermission;
    /**
     * Created in initData and null until then, so requestData and the delete confirmation depend
     * on initData having run first; onDestroy checks for null.
     */
    private ParkingPresenter presenter;

    @Override
    protected boolean isLoadMoreEnabled()
    {
        return true;
    }

    @Override
    protected String getSearchHint()
    {
        return "请输入停车设备名称或序列号";
    }

    @Override
    protected void onPreCreate()
    {
        super.onPreCreate();
        // Registering here, before the screen is built, lets refresh events posted while it is
        // open reach onBaseEvent; EventBus requires a @Subscribe method such as onBaseEvent for
        // this call to succeed.
        hasWritePermission = getIntent().getBooleanExtra("hasDeviceWritePermission", false);
        EventBus.getDefault().register(this);
    }

    @Override
    public BaseQuickAdapter createAdapter()
    {
        // Starts with an empty list; rows arrive later through onDataLoaded.
        BaseQuickAdapter adapter = new DeviceParkingAdapter(new ArrayList<>(), hasWritePermission);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
            {
                // Both branches act on the clicked row's item; clicks on any other child view
                // match neither id and do nothing.
                DeviceParking vehicle = (DeviceParking) baseQuickAdapter.getItem(i);
                int id = view.getId();
                if (id == R.id.edit)
                {
                    // Sends the whole device as a Serializable extra together with the parking
                    // type number, so the shared modify screen knows which kind of device it is
                    // editing.
                    ARouter.getInstance().build("/Device/Modify")
                            .withSerializable("data", vehicle)
                            .withInt("type", DeviceTypeEm.Parking.getType())
                            .navigation();
                }
                else if (id == R.id.delete)
                {
                    showDeleteConfirm(vehicle.getName(), vehicle.getId());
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
        // Forwards both arguments unchanged with a fixed false third argument; results come back
        // through showParkings, showParkingError or showParkingEmpty.
        presenter.loadParkingList(i, s, false);
    }

    @Override
    public void showParkings(List<DeviceParking> parkings)
    {
        onDataLoaded(parkings);
    }

    @Override
    public void showParkingError(String msg)
    {
        finishLoading(msg);
    }

    @Override
    public void showParkingEmpty()
    {
        reload();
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
    public void showParkingInfo(String msg)
    {
        showMessage(msg);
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
        presenter = new ParkingPresenter(this, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent baseEvent)
    {
        // Only PARKING_LIST_REFRESH is acted on; any other event type falls through the switch and
        // is ignored.
        switch (baseEvent.getType())
        {
            case PARKING_LIST_REFRESH:
                reload();
                break;
        }
    }

    private void showDeleteConfirm(String vehicleNo, int vehicleId)
    {
        // Closes the soft keyboard before the confirmation dialog is shown.
        KeyboardUtils.hideSoftInput(this);
        // The device name, passed in as vehicleNo, serves as the dialog title; the id is used only
        // when the user confirms.
        ConfirmDialog dialog = DialogFactory.showConfirmDialog(this, vehicleNo, getString(R.string.del_note)
                , getString(R.string.ok), getString(R.string.cancel));
        dialog.setOnOkButtonClickListener(new DialogViewCallback()
        {
            @Override
            public boolean onViewClick(BaseDialog baseDialog, View view)
            {
                // Confirming calls syncParking with the device id alone.
                presenter.syncParking(vehicleId);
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

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // presenter is still null if the screen is destroyed before initData ran.
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void onError(String error)
    {
        showMessage(error);
    }
}
