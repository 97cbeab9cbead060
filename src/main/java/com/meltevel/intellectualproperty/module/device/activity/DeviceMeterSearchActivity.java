/*
 * Searches smart meters by name on top of BaseSearchActivity, which calls requestData with a page
 * and keyword. Results come back from MeterPresenter through showMeters to onDataLoaded. Each
 * row's child buttons open the edit, register or log screen for the tapped meter, or ask to
 * confirm a delete. The activity stays registered on EventBus from onPreCreate until onDestroy and
 * reloads on METER_LIST_REFRESH, which the register screen posts on success and the edit screen
 * posts from showRecords.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.device.presenter.MeterPresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceMeterView;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.device.adapter.DeviceMeterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 智能抄表搜索
 */
@Route(path = "/Device/MeterSearch")
public class DeviceMeterSearchActivity extends BaseSearchActivity implements DeviceMeterView {

    /**
     * Created in initData, so it stays null until then; onDestroy checks for that case.
     */
    private MeterPresenter presenter;

    /**
     * Comes from the "hasDeviceWritePermission" extra and is false when the extra is absent.
     */
    private boolean hasWritePermission;

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected String getSearchHint() {
        return "请输入智能抄表名称";
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerViewDivider(getActivity(), 1, R.drawable.divider_transparent);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The flag is passed by value when the adapter is built, so it must be read beforehand or
        // every row gets false.
        DeviceMeterAdapter adapter = new DeviceMeterAdapter(new ArrayList<>(), hasWritePermission);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The item is looked up by position at click time, so it is the row currently
                // shown even after a reload.
                DeviceMeter item = (DeviceMeter) quickAdapter.getItem(position);
                switch (view.getId()) {
                    //编辑
                    case R.id.edit:
                        Postcard postcard = ARouter.getInstance().build("/Device/Modify");
                        // The type extra selects the Meter branch in DeviceModifyActivity, which
                        // casts "data" to DeviceMeter.
                        postcard.withSerializable("data", item).withInt("type", DeviceTypeEm.Meter.getValue()).navigation();
                        break;
                    //删除
                    case R.id.delete:

                        // The dialog is titled with the meter's alias. Only the confirm callback
                        // sends a request, passing the meter id to presenter.syncMeter.
                        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(getAppCompatActivity(), item.getAlias(), getString(R.string.del_note), getString(R.string.ok), getString(R.string.cancel));
                        confirmDialog.setOnConfirmClickListener(new DialogViewCallback() {
                            @Override
                            public boolean onViewClick(BaseDialog dialog, View view) {
                                presenter.syncMeter(item.getId());
                                return false;
                            }
                        });
                        confirmDialog.setOnCancelClickListener(new DialogViewCallback() {
                            @Override
                            public boolean onViewClick(BaseDialog dialog, View view) {
                                return false;
                            }
                        });
                        break;

                    //register 初始化注册
                    case R.id.register:
                        Postcard postcard2 = ARouter.getInstance().build("/Device/MeterRegister");
                        postcard2.withSerializable("data", item).navigation();
                        break;

                    //记录
                    case R.id.logList:
                        Postcard postcard3 = ARouter.getInstance().build("/Device/MeterLog");
                        // DeviceMeterLogActivity reads this int under "id" and uses 0 when it is
                        // absent.
                        postcard3.withInt("id", item.getId()).navigation();
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        hasWritePermission = getIntent().getBooleanExtra("hasDeviceWritePermission", false);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // Only METER_LIST_REFRESH is handled. ThreadMode.MAIN delivers the event on the main
        // thread, so reload can touch views.
        switch (event.getType()) {
            case METER_LIST_REFRESH:
                reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void requestData(int page, String keyword) {
        presenter.loadMeters(page, keyword, false);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void initData() {
        super.initData();
        // requestData dereferences presenter, so no search can be requested before this
        // assignment.
        presenter = new MeterPresenter(this, this);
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
    public void showMeters(List<DeviceMeter> list) {
        onDataLoaded(list);
    }

    @Override
    public void showMeterEmpty() {
        // An empty answer calls reload() rather than passing an empty list to onDataLoaded.
        reload();
    }

    @Override
    public void showMeterError(String message) {
        // Query errors go to the base class's finishLoading with their message, while onError and
        // showError only show the message.
        finishLoading(message);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }
}
