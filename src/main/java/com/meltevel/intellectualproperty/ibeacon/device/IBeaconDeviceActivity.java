/*
 * Shows nearby iBeacons while the screen is visible. onResume registers the screen with the device
 * BeaconScanner and starts a scan, and onPause unregisters it and stops. Each batch replaces the
 * list through IBeaconDeviceAdapter, and an empty batch clears it and shows the no-beacon tip.
 */
package com.meltevel.intellectualproperty.ibeacon.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.minew.beacon.MinewBeacon;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的信标：页面可见时扫描，列出扫描到的 iBeacon 及其对应的巡更点
 */
@Route(path = "/IBeacon/Device")
public class IBeaconDeviceActivity extends AppActivity implements BeaconScanner.BeaconListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scanTip)
    TextView mScanTipText;

    private IBeaconDeviceAdapter adapter;
    private BeaconScanner beaconScanner;

    @Override
    public int getLayoutId() {
        return R.layout.ibeacon_activity_device;
    }

    @Override
    public void initView() {
        setTitleText("附近的信标");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 1, R.drawable.divider));
        mRecyclerView.setItemAnimator(null);
        adapter = new IBeaconDeviceAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(mRecyclerView);
        beaconScanner = BeaconScanner.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScanTipText.setText("扫描中...");
        mScanTipText.setVisibility(View.VISIBLE);
        // The listener is added before startScan, so this screen is registered when results start
        // arriving.
        beaconScanner.addListener(this);
        beaconScanner.startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed before stopScan, so this screen does not get the onScanStop that stopScan sends;
        // other listeners still do.
        beaconScanner.removeListener(this);
        beaconScanner.stopScan();
    }

    @Override
    public void onBluetoothOff() {
        mScanTipText.setText("蓝牙已关闭");
        mScanTipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBeaconsFound(List<MinewBeacon> beacons) {
        mScanTipText.setVisibility(View.GONE);
        // The adapter gets a copy, so later changes to the SDK's list do not alter the rows.
        adapter.setNewData(new ArrayList<>(beacons));
    }

    @Override
    public void onScanTimeout() {
        mScanTipText.setText("未扫描到信标");
        mScanTipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanStop() {
    }

    @Override
    public void onScanPaused() {
    }

    @Override
    public void onBeaconsEmpty() {
        // Clears stale rows, so beacons that are out of range do not stay on screen after an empty
        // scan.
        adapter.setNewData(new ArrayList<>());
        mScanTipText.setText("未扫描到信标");
        mScanTipText.setVisibility(View.VISIBLE);
    }
}
