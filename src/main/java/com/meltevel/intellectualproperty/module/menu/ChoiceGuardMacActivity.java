/*
 * Starts a Bluetooth scan through GuardMacScanner when the page loads and when the scan button is
 * pressed. It collects each device reported by GUARD_MAC events and returns the chosen one as the
 * mac extra with RESULT_OK. Two lists grow in step: macs holds the normalized addresses and the
 * adapter holds the display labels, so a row's position indexes its mac. The scan is stopped when
 * the activity is destroyed.
 */
package com.meltevel.intellectualproperty.module.menu;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.module.menu.adapter.GuardTextAdapter;
import com.meltevel.intellectualproperty.utils.MacUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择附近的门禁：列出扫描到的门禁，点选后以 "mac"（不带冒号）返回
 */
@Route(path = "/Common/ChoiceGuardMac")
public class ChoiceGuardMacActivity extends AppActivity<BaseEvent> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private GuardTextAdapter macAdapter;
    /**
     * Runs in parallel with the adapter's data: the same size and order, with one entry added per
     * reported device.
     */
    private List<String> macs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_guard_mac;
    }

    @Override
    protected void initView() {
        setTitleText("选择门禁");
        initBack();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        macAdapter = new GuardTextAdapter(new ArrayList<String>());
        macAdapter.bindToRecyclerView(mRecyclerView);
        macAdapter.setEmptyView(R.layout.data_empty_view);
        macAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is valid in macs because both lists are appended together for each
                // device.
                setResult(Activity.RESULT_OK, new Intent().putExtra("mac", macs.get(position)));
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        scan();
    }

    private void scan() {
        // Both lists are emptied together so the next scan's positions line up from zero again.
        macs.clear();
        macAdapter.setNewData(new ArrayList<String>());
        // Results do not come back from this call; each device arrives later as a GUARD_MAC event.
        GuardMacScanner.getInstance().startScan();
    }

    @Override
    protected void eventBus(BaseEvent event) {
        switch (event.getEvent()) {
            case GUARD_MAC:
                BluetoothDevice device = (BluetoothDevice) event.getData();
                // The normalized address is what gets returned, while the label shows the raw
                // address.
                macs.add(MacUtil.normalizeMac(device.getAddress()));
                // The label is the device name, two spaces, then the address. For example, the
                // name Gate and the address AA:BB give "Gate  AA:BB". A null name leaves the
                // address alone.
                macAdapter.addData((device.getName() == null ? "" : device.getName() + "  ") + device.getAddress());
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btnScan)
    public void onViewClicked(View view) {
        scan();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so the scanner stops posting devices for a page that is
        // gone.
        GuardMacScanner.getInstance().stopScan();
        super.onDestroy();
    }
}
