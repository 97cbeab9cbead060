/*
 * Lets the user choose a coverage range for one patrol base station over Bluetooth and write the
 * matching transmit power to it. initData normalises the target MAC from the intent and starts a
 * BeaconScanner scan with a 15 second timeout. The first scanned entry that matches stops the scan
 * and opens a connection with a 30 second timeout. Once connected, the station's current power is
 * mapped to a BeaconTxPower and preselected in the list. The title button then writes the choice.
 * Scan and connection failures show a message, close the loading dialog and finish the screen. A
 * failed save only shows a message. onDestroy cancels both timeouts and releases the connection
 * and scanner.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minew.beaconset.ConnectionState;
import com.minew.beaconset.b;
import com.minew.beaconset.c;
import com.minew.beaconset.f_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.ibeacon.admin.BeaconScanner;
import com.meltevel.intellectualproperty.ibeacon.admin.BeaconTxPower;
import com.meltevel.intellectualproperty.module.device.adapter.DevicePatrolSetTxPowerAdapter;
import com.meltevel.intellectualproperty.utils.MacUtil;

import java.util.Arrays;
import java.util.List;

/**
 * @Description 巡航基站设置发射功率页面
 */
@Route(path = "/Device/PatrolSetTxPower")
public class DevicePatrolSetTxPowerActivity extends AppActivity
{
    @BindView(R.id.current_tx_power_layout)
    LinearLayout currentTxPowerLayout;
    @BindView(R.id.distance_text)
    TextView distanceText;
    @BindView(R.id.srlMain)
    SmartRefreshLayout srlMain;
    @BindView(R.id.rvMain)
    RecyclerView rvMain;
    /**
     * Holds the BeaconTxPower choices and the current selection, which the connect callback sets
     * and saveTxPower reads back.
     */
    private DevicePatrolSetTxPowerAdapter txPowerAdapter;
    /**
     * Shared instance from BeaconScanner.getInstance; onDestroy removes its callback and releases
     * it.
     */
    private BeaconScanner beaconScanner;
    /**
     * Created in connectBeacon and null until a matching, connectable entry was found; the title
     * button checks it before saving.
     */
    private b beaconConnection;
    /**
     * Set only when the Connected state is reported, so it stays null while scanning or connecting
     * and saving is blocked until then.
     */
    private f_2 beacon; //当前连接的基站
    /**
     * Compared against scanned addresses after their colons are stripped and they are upper-cased;
     * the value from the intent is put in the same form. If the intent has no "mac" extra, this is
     * empty and nothing ever matches.
     */
    private String targetMac = ""; //目标基站mac地址
    /**
     * Posted with scanTimeoutTask in startScan and set to null once a scan batch arrives or the
     * screen is destroyed, so the removal is done at most once.
     */
    private Handler scanTimeoutHandler; //扫描超时回调
    private Handler connectTimeoutHandler; //连接超时回调
    /**
     * Set as soon as a connectable entry reaches connectBeacon; onScanResult then returns at once,
     * so a later scan batch cannot start a second connection.
     */
    private boolean beaconFound;

    private Runnable scanTimeoutTask = new Runnable()
    {
        @Override
        public void run()
        {
            // The delayed task can still run after the screen has started closing, so it does
            // nothing unless the activity is live.
            if (!isDestroyed() && !isFinishing())
            {
                showMessage("扫描不到设备");
                dismissLoadingDialog();
                finish();
            }
        }
    };

    private Runnable connectTimeoutTask = new Runnable()
    {
        @Override
        public void run()
        {
            if (!isDestroyed() && !isFinishing())
            {
                showMessage("连接失败");
                dismissLoadingDialog();
                finish();
            }
        }
    };

    /**
     * Stops early and finishes the screen when the entry is null or its j() check is false.
     * Otherwise it marks the station found, arms the 30 second connect timeout, and registers the
     * callback with d() before the final a() call.
     */
    private void connectBeacon(com.minew.beaconset.a minewBeacon)
    {
        if (minewBeacon == null || !minewBeacon.j())
        {
            showMessage("设备不允许连接，请刷新重试");
            dismissLoadingDialog();
            finish();
            return;
        }
        beaconFound = true;
        connectTimeoutHandler = new Handler();
        // 30000 ms, i.e. 30 seconds; if no state report arrives by then, connectTimeoutTask shows
        // a message and finishes the screen.
        connectTimeoutHandler.postDelayed(connectTimeoutTask, 30000);
        showLoadingDialog("连接中...");
        beaconConnection = new b(this, minewBeacon);
        beaconConnection.d(new c()
        {
            @Override
            public void b(b connection, ConnectionState state)
            {
                // Any state report, success or failure, cancels the connect timeout; from here
                // only the switch decides the outcome.
                if (connectTimeoutHandler != null)
                {
                    connectTimeoutHandler.removeCallbacks(connectTimeoutTask);
                    connectTimeoutHandler = null;
                }
                switch (state)
                {
                    case BeaconStatus_Connected:
                        // The field is read here, and the view work is posted with runOnUiThread
                        // because the next steps change views.
                        beacon = beaconConnection.c_3;
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // 允许设置基站发射功率
                                showMessage("连接成功");
                                dismissLoadingDialog();
                                // When fromTxPower gives null, the current-range row stays hidden
                                // and null is passed as the selection, so saveTxPower will ask the
                                // user to pick a range.
                                BeaconTxPower distance = BeaconTxPower.fromTxPower(beacon.k());
                                if (distance != null)
                                {
                                    // 基站发射功率在允许设置的发射功率范围内
                                    distanceText.setText(distance.getDistance() + "米");
                                    currentTxPowerLayout.setVisibility(View.VISIBLE);
                                }
                                else currentTxPowerLayout.setVisibility(View.INVISIBLE);
                                txPowerAdapter.setSelectedTxPower(distance);
                            }
                        });
                        break;
                    case BeaconStatus_ConnectFailed:
                    // A disconnect at any point, even after a successful connection, is handled
                    // like a failed connect and closes the screen.
                    case BeaconStatus_Disconnect:
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showMessage("连接失败");
                                dismissLoadingDialog();
                                finish();
                            }
                        });
                        break;
                }
            }

            @Override
            public void a(b connection, boolean success)
            {
                // The save result is posted to the UI thread; success closes the screen, while
                // failure keeps it open so the user can press the button again.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 基站设置参数回调
                        dismissLoadingDialog();
                        if (success)
                        {
                            showMessage("保存成功");
                            finish();
                        }
                        else showMessage("保存失败");
                    }
                });
            }
        });
        // 发起连接
        beaconConnection.a();
    }

    /**
     * The callback is installed before scanning begins, and the 15 second timeout is posted before
     * startScan so that an early batch can already cancel it.
     */
    private void startScan()
    {
        showLoadingDialog("扫描中...");
        beaconScanner = BeaconScanner.getInstance(this);
        beaconScanner.init();
        beaconScanner.setScanCallback(new BeaconScanner.BeaconScanCallback()
        {
            @Override
            public void onScanStart()
            {

            }

            @Override
            public void onScanStop()
            {

            }

            @Override
            public void onScanResult(List<com.minew.beaconset.a> list)
            {
                // Ignores further batches once a station is being connected.
                if (beaconFound) return;
                if (scanTimeoutHandler != null)
                {
                    scanTimeoutHandler.removeCallbacks(scanTimeoutTask);
                    scanTimeoutHandler = null;
                }
                for (com.minew.beaconset.a minewBeacon : list)
                {
                    // The e() value and targetMac are compared in the same colon-free upper-case
                    // form; for example "aa:bb:0c" becomes "AABB0C". Only the first match in a
                    // batch is used.
                    if (minewBeacon.e().replaceAll(":", "").toUpperCase().equals(targetMac))
                    {
                        beaconScanner.stopScan();
                        //发现需要连接的基站，进行连接
                        connectBeacon(minewBeacon);
                        break;
                    }
                }
            }

            @Override
            public void onBluetoothDisabled()
            {
                showMessage("蓝牙已关闭");
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onBluetoothEnabled()
            {
            }

            @Override
            public void onDeviceNotFound()
            {
                showMessage("未扫描到设备");
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onBluetoothNotSupported()
            {
                showMessage("蓝牙不支持");
                dismissLoadingDialog();
                finish();
            }
        });
        scanTimeoutHandler = new Handler();
        // 15000 ms, i.e. 15 seconds, before scanTimeoutTask finishes the screen.
        scanTimeoutHandler.postDelayed(scanTimeoutTask, 15000);
        beaconScanner.startScan();
    }

    /**
     * Reads beacon and beaconConnection without null checks and relies on the title button's guard
     * for that. With no range selected it only shows a prompt and writes nothing. The loading
     * dialog it opens is closed by the a() callback registered in connectBeacon.
     */
    private void saveTxPower()
    {
        BeaconTxPower distance = txPowerAdapter.getSelectedTxPower();
        if (distance == null)
        {
            showMessage("请选择覆盖范围");
            return;
        }
        //修改发射功率
        if (beacon.k() != distance.getTxPower()) beacon.x(distance.getTxPower());
        // 名称已是 TB-IBC 的基站用新密码写入，否则同时改名改密码并用原密码写入
        String password;
        if (beacon.i().equals("TB-IBC"))
        {
            password = "fact1234";
        }
        else
        {
            beacon.v("TB-IBC");
            beacon.w("fact1234");
            password = "minew123";
        }
        beaconConnection.e(password);
        showLoadingDialog("保存中...");
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.device_activity_patrol_set_tx;
    }

    @Override
    public void initData()
    {
        // Empty if the extra is missing; see targetMac.
        targetMac = MacUtil.normalizeMac(getIntent().getStringExtra("mac"));
        // Scanning starts only after targetMac is set, because onScanResult compares each scanned
        // entry against it.
        startScan();
    }

    @Override
    public void initView()
    {
        setTitleText("基站功率");
        setTitleRightLayout(R.layout.layout_header_blue_btn_right);
        ((TextView) mTitleRightLayout.findViewById(R.id.info)).setText("确定");
        StatusBarHelper.initRefreshLayout(this, srlMain);
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.addItemDecoration(new RecyclerViewDivider(getActivity(), 1, R.drawable.divider));
        rvMain.setItemAnimator(null);
        List<BeaconTxPower> powers = Arrays.asList(BeaconTxPower.values());
        txPowerAdapter = new DevicePatrolSetTxPowerAdapter(powers);
        txPowerAdapter.bindToRecyclerView(rvMain);
        txPowerAdapter.addHeaderView(View.inflate(getContext(), R.layout.device_layout_patrol_set_tx_header, null));
        // Stays hidden until a connection reports a power that maps to a BeaconTxPower.
        currentTxPowerLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindListeners()
    {
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Presses are ignored until a connection has reported the Connected state, since
                // beacon is set only there.
                if (beaconConnection == null || beacon == null) return;
                //保存
                saveTxPower();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Calls b() on any connection and removes both pending timeouts so their tasks cannot run
        // after destroy. The scanner's callback is removed before it is released.
        super.onDestroy();
        if (beaconConnection != null)
        {
            beaconConnection.b();
        }
        if (scanTimeoutHandler != null)
        {
            scanTimeoutHandler.removeCallbacks(scanTimeoutTask);
            scanTimeoutHandler = null;
        }
        if (connectTimeoutHandler != null)
        {
            connectTimeoutHandler.removeCallbacks(connectTimeoutTask);
            connectTimeoutHandler = null;
        }
        if (beaconScanner != null)
        {
            beaconScanner.removeScanCallback();
            beaconScanner.release();
        }
    }
}
