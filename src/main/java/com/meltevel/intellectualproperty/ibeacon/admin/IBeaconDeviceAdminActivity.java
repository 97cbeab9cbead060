/*
 * Lists the configurable base stations found by the admin BeaconScanner and opens the
 * transmit-power screen for a tapped item, passing its e() value as "mac". loadData and
 * pull-to-refresh both run startScan, which re-inits the shared scanner, installs a callback that
 * feeds the list and the tip text, and starts scanning. Each callback that ends a scan attempt
 * finishes the refresh spinner. The tip stays until the first non-empty batch hides it. onDestroy
 * detaches the callback and releases the scanner.
 */
package com.meltevel.intellectualproperty.ibeacon.admin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minew.beaconset.a;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.config.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 基站管理：扫描附近可配置的巡更基站，点击可连接的基站设置发射功率（/Device/PatrolSetTxPower）；
 * 标题右侧查看附近的信标（/IBeacon/Device）。下拉重新扫描。
 */
@Route(path = "/IBeacon/DeviceAdmin")
public class IBeaconDeviceAdminActivity extends AppActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scanTip)
    TextView mScanTipText;

    private IBeaconDeviceAdminAdapter adapter;
    private BeaconScanner beaconScanner;

    @Override
    public int getLayoutId() {
        return R.layout.ibeacon_activity_device_admin;
    }

    @Override
    public void initView() {
        setTitleText("基站管理");
        // The title's right button is a layout whose R.id.info text is set here; its click opens
        // the nearby beacon list in initListener.
        setTitleRightLayout(R.layout.layout_header_blue_btn_right);
        ((TextView) mTitleRightLayout.findViewById(R.id.info)).setText("信标");
        StatusBarHelper.initRefreshLayout(this, mRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 1, R.drawable.divider));
        // Without an item animator, each wholesale list replacement redraws without item
        // animations.
        mRecyclerView.setItemAnimator(null);
        adapter = new IBeaconDeviceAdminAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public void initListener() {
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/IBeacon/Device").navigation();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startScan();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                a beacon = adapter.getItem(position);
                if (beacon == null) return;
                // When j() is false the tap only shows a message; only items with j() true open
                // the power screen.
                if (!beacon.j()) {
                    showMessage("设备不允许连接");
                    return;
                }
                // 设置发射功率的页面自己扫描并连接这个基站
                ARouter.getInstance().build("/Device/PatrolSetTxPower")
                        .withString("mac", beacon.e())
                        .navigation();
            }
        });
    }

    @Override
    protected void loadData() {
        startScan();
    }

    /**
     * (Re)takes the scanner, which the power screen also uses, and scans until the screen closes.
     */
    private void startScan() {
        mScanTipText.setText("扫描中...");
        mScanTipText.setVisibility(View.VISIBLE);
        beaconScanner = BeaconScanner.getInstance(this);
        // init() must run before every scan, because release(), called here or by another screen,
        // unsets the manager's listener; without it no results arrive.
        beaconScanner.init();
        // Replaces any callback set before, so only this screen hears the next results.
        beaconScanner.setScanCallback(new BeaconScanner.BeaconScanCallback() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanStop() {
                // A stop also ends the pull-to-refresh spinner, so a refresh does not keep
                // spinning after the scan ends.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onScanResult(List<a> beacons) {
                mRefreshLayout.finishRefresh();
                mScanTipText.setVisibility(View.GONE);
                // Each batch replaces the list with a copy of the latest results. Empty batches
                // never reach here, so the last non-empty list stays on screen.
                adapter.setNewData(new ArrayList<>(beacons));
            }

            @Override
            public void onBluetoothDisabled() {
                mRefreshLayout.finishRefresh();
                // The tip stays visible because startScan showed it, and the list keeps any
                // earlier results.
                mScanTipText.setText("蓝牙已关闭");
            }

            @Override
            public void onBluetoothEnabled() {
            }

            @Override
            public void onDeviceNotFound() {
                mRefreshLayout.finishRefresh();
                mScanTipText.setText("未扫描到设备");
            }

            @Override
            public void onBluetoothNotSupported() {
                mRefreshLayout.finishRefresh();
                mScanTipText.setText("蓝牙不支持");
            }
        });
        // Runs last, after the callback is set, so the Bluetooth checks and onScanStart report to
        // this screen.
        beaconScanner.startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beaconScanner != null) {
            // The callback is removed before release, so the onScanStop that release triggers
            // never touches this destroyed screen's views.
            beaconScanner.removeScanCallback();
            beaconScanner.release();
        }
    }
}
