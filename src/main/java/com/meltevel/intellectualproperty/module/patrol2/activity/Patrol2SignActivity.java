/*
 * Runs the patrol sign-in screen, where a user checks in at a patrol point either online (patrol
 * or facility) or offline (saved to a local database). Intent extras set the channel, sign type
 * and an optional device serial. The activity passes work to a PatrolSignPresenter and gets the
 * results back through the PatrolSignView callbacks. In the Window channel, a Bluetooth beacon
 * scanner reports beacons, the presenter matches them to known devices, and the first match starts
 * a point query. A found point fills the task list and loads the sign records. Three
 * LoadingHolders show the loading, empty and error states of the point, task and record areas.
 */
package com.meltevel.intellectualproperty.module.patrol2.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minew.beacon.MinewBeacon;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.app.loading.LoadManager;
import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.core.LoadingHolder;
import com.meltevel.community.common.util.BeanUtils;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolSignResult;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolPoint;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolSignRecord;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.Patrol2SignActivityBinding;
import com.meltevel.intellectualproperty.em.patrol2.PatrolSignChannelEm;
import com.meltevel.intellectualproperty.em.patrol2.PatrolSignTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.PatrolPointDB;
import com.meltevel.intellectualproperty.ibeacon.device.BeaconScanner;
import com.meltevel.intellectualproperty.load.EmptyCallback;
import com.meltevel.intellectualproperty.load.ErrorCallback;
import com.meltevel.intellectualproperty.load.empty.PatrolSignRecordEmptyCallback;
import com.meltevel.intellectualproperty.load.empty.PatrolSignTaskEmptyCallback;
import com.meltevel.intellectualproperty.load.error.PatrolSignItemOfflineCallback;
import com.meltevel.intellectualproperty.load.error.PatrolSignPointErrorCallback;
import com.meltevel.intellectualproperty.load.error.PatrolSignTaskErrorCallback;
import com.meltevel.intellectualproperty.load.loading.PatrolSignPointLoadingCallback;
import com.meltevel.intellectualproperty.load.loading.PatrolSignRecordLoadingCallback;
import com.meltevel.intellectualproperty.load.loading.PatrolSignTaskLoadingCallback;
import com.meltevel.intellectualproperty.module.patrol2.adapter.PatrolSignRecordAdapter;
import com.meltevel.intellectualproperty.module.patrol2.adapter.PatrolSignTaskAdapter;
import com.meltevel.intellectualproperty.patrol.contract.PatrolSignPresenter;
import com.meltevel.intellectualproperty.patrol.contract.PatrolSignView;
import com.meltevel.intellectualproperty.module.patrol.dialog.SignConfirmDialog;
import com.meltevel.intellectualproperty.module.patrol.dialog.SignResultDialog;
import com.meltevel.intellectualproperty.patrol.presenter2.PatrolSignPresenterImpl;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Patrol/Sign")
public class Patrol2SignActivity extends BaseActivity2<Patrol2SignActivityBinding> implements PatrolSignView, BeaconScanner.BeaconListener {

    /**
     * Passed unchanged to every queryPatrolPoint call and defaults to true when the extra is
     * missing.
     */
    private boolean isSn;
    /**
     * Device serial of the current point: it comes from the intent, the device picker or the first
     * matched beacon device, and while it is empty no point query is made.
     */
    private String sn;

    private PatrolSignChannelEm channel;

    private PatrolSignPresenter presenter;

    /**
     * Created only in the Window channel, so it stays null otherwise and each lifecycle method
     * checks it before use.
     */
    private BeaconScanner beaconScanner;
    /**
     * Latest devices matched from beacons, replaced as a whole on each non-null match, and the
     * source of the device picker list.
     */
    private List<PatrolDevice> devices;
    /**
     * Battery level of the chosen device, sent with uploadSignLog; it stays -1 when the serial
     * came from the intent rather than from a device.
     */
    private int electricity = -1;

    /**
     * Online point for the current serial; it is null until onPointFound and is reset to null when
     * another device is picked.
     */
    private PatrolPoint point;

    private PatrolSignTaskAdapter taskAdapter;
    private PatrolSignRecordAdapter recordAdapter;

    /**
     * Loading holders for binding.d (point), binding.n (tasks) and binding.g (sign records).
     */
    private LoadingHolder pointLoader, taskLoader, recordLoader;

    /*
     * 签到类型
     * */
    private PatrolSignTypeEm signType;

    /*
     * 当前为离线类型时，对应的本地巡更点位信息
     * */
    private PatrolPointDB pointDb;

    /**
     * Reads the extras, binds the loaders and lists, sets up the UI for the sign type, and starts
     * the first point query and beacon scanning where they apply; the order matters because
     * refreshPointView and refreshTaskList use the loaders and adapters created here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Missing extras fall back to the Window channel and the OnlinePatrol sign type.
        channel = PatrolSignChannelEm.of(getIntent().getIntExtra("channel", PatrolSignChannelEm.Window.getValue()));
        signType = PatrolSignTypeEm.of(getIntent().getIntExtra("signType", PatrolSignTypeEm.OnlinePatrol.getValue()));
        sn = getIntent().getStringExtra("sn");
        isSn = getIntent().getBooleanExtra("isSn", true);

        devices = new ArrayList<>();

        presenter = new PatrolSignPresenterImpl(this);

        // Reload only queries again when a serial is known, and clears the old tasks and selection
        // first so the previous point's tasks are not shown while the new query runs.
        pointLoader = LoadManager.getInstance().bindWithReloadListener(binding.d, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (!StringUtils.isEmpty(sn)) {
                    if (taskAdapter != null) {
                        taskAdapter.setNewData(new ArrayList<>());
                        taskAdapter.setSelectedRecord(null);
                    }
                    presenter.queryPatrolPoint(isSn, sn, signType);
                }
            }
        });

        // No reload listener here; the task area's state is driven only by the point query
        // callbacks and refreshTaskList.
        taskLoader = LoadManager.getInstance().bind(binding.n);
        recordLoader = LoadManager.getInstance().bindWithReloadListener(binding.g, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // With no point yet, the records are requested for id 0.
                int pointId = point != null ? point.getId() : 0;
                presenter.loadSignRecords(true, pointId, signType);
            }
        });

        StatusBarHelper.adjustTitleBar(this, binding.j);

        // Opens the point info page; this view is shown only for online sign types, as set further
        // down.
        binding.e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = point != null ? point.getId() : 0;
                ARouter.getInstance().build("/Patrol/PointInfo")
                        .withInt("id", id)
                        .navigation();
            }
        });
        binding.l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taking a copy of the list keeps dialog positions lined up with the devices
                // shown, even if onDevicesMatched replaces the devices field while the dialog is
                // open.
                final List<PatrolDevice> deviceTmp = new ArrayList<>(devices);
                List<String> deviceNames = PatrolDevice.toList(deviceTmp);

                getAppCompatActivity();
                DialogFactory.showListDialog(Patrol2SignActivity.this, "选择巡航点", deviceNames, new OptionClickListener() {
                    @Override
                    public void onClick(String item, int position) {

                        PatrolDevice device = deviceTmp.get(position);
                        sn = device.getSn();
                        electricity = device.getElectricity();

                        // Until onPointFound sets a new point, a sign attempt sees no point and
                        // gets the not-found dialog instead of signing at the previous point.
                        point = null;

                        if (taskAdapter != null) {
                            taskAdapter.setNewData(new ArrayList<>());
                            taskAdapter.setSelectedRecord(null);
                        }

                        presenter.queryPatrolPoint(isSn, sn, signType);
                    }
                });
            }
        });

        binding.p.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.p.addItemDecoration(new RecyclerViewDivider(this, GridLayoutManager.HORIZONTAL, R.drawable.divider));
        binding.p.setItemAnimator(null);
        taskAdapter = new PatrolSignTaskAdapter(new ArrayList<>());
        taskAdapter.bindToRecyclerView(binding.p);
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // A container click only changes the selection when a record is already selected
                // and the clicked one has a different record id; with nothing selected, clicks are
                // ignored.
                PatrolPoint.Record record = (PatrolPoint.Record) adapter.getItem(position);
                if (view.getId() == R.id.container) {
                    if (taskAdapter.getSelectedRecord() == null || taskAdapter.getSelectedRecord().getRecordId() == record.getRecordId()) {
                        return;
                    }
                    selectRecord(record);
                }
            }
        });

        binding.i.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.i.addItemDecoration(new RecyclerViewDivider(this, GridLayoutManager.HORIZONTAL, R.drawable.divider));
        binding.i.setItemAnimator(null);
        recordAdapter = new PatrolSignRecordAdapter(new ArrayList<>());
        recordAdapter.bindToRecyclerView(binding.i);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                PatrolSignRecord record = (PatrolSignRecord) adapter.getItem(position);

                /*
                 * 离线类型，暂无详情
                 * */
                if (record.isOffline()) {
                    return;
                }

                // For online patrol, a type 2 record only shows a message. Otherwise the detail
                // page opens with type 3 for online patrol, type 2 for online facility, and no
                // type extra for other sign types.
                int type = record.getType();
                /*
                 * 在线巡更时，当前打卡数据为设施类型时，不跳转
                 * */
                if (signType == PatrolSignTypeEm.OnlinePatrol && type == 2) {
                    showMessage("当前巡更点为设施签到点，暂无详情");
                } else {

                    Postcard postcard = ARouter.getInstance().build("/Patrol/RecordDetail")
                            .withInt("id", record.getId());
                    if (signType == PatrolSignTypeEm.OnlinePatrol) {
                        postcard.withInt("type", 3);
                    } else if (signType == PatrolSignTypeEm.OnlineFacility) {
                        postcard.withInt("type", 2);
                    }

                    postcard.navigation();
                }
            }
        });

        binding.m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no selected task, the plan name is empty and the record id sent is 0.
                PatrolPoint.Record record = taskAdapter.getSelectedRecord();
                String planName = (record != null) ? record.getPlanName() : "";
                int recordId = (record != null) ? record.getRecordId() : 0;

                /*
                 * 在线巡更，则弹窗提示确认打卡
                 * */
                if (signType == PatrolSignTypeEm.OnlinePatrol) {

                    if (point == null) {
                        getAppCompatActivity();
                        DialogFactory.showSimpleMessageDialog(Patrol2SignActivity.this, "签到", String.format("巡航点不在当前项目内，当前项目【%s】", App.getInstance().getCurrentUser().getPunitName()))
                                .R("关闭");
                        return;
                    }

                    // The id is captured now, so confirming uploads for the point shown in the
                    // dialog even if the point field changes before the user confirms.
                    final int pointId = point.getId();
                    /*
                     * 弹窗提示是否打卡
                     * */
                    getAppCompatActivity();
                    SignConfirmDialog.create(Patrol2SignActivity.this, point.getName(), planName, new SignConfirmDialog.SignConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The battery level is -1 unless a device was picked or matched.
                            presenter.uploadSignLog(pointId, recordId, electricity);
                        }

                        @Override
                        public void onCancel() { }
                    });

                } else if (signType == PatrolSignTypeEm.OnlineFacility) {

                    if (point == null) {
                        getAppCompatActivity();
                        DialogFactory.showSimpleMessageDialog(Patrol2SignActivity.this, "签到", String.format("未找到巡检点，当前项目【%s】", App.getInstance().getCurrentUser().getPunitName()))
                                .R("关闭");
                        return;
                    }

                    /*
                     * 弹窗提示是否打卡
                     * */
                    getAppCompatActivity();
                    // On confirm, the point field is read again at that moment, while the record
                    // is the one selected when the button was clicked.
                    SignConfirmDialog.create(Patrol2SignActivity.this, point.getName(), planName, new SignConfirmDialog.SignConfirmListener() {
                        @Override
                        public void onConfirm() {
                            /*
                             * 设施签到，则跳转至检查页面
                             * */
                            openCheckPage(point, record);
                        }

                        @Override
                        public void onCancel() { }
                    });
                }
                /*
                 * 离线巡更，则保存到本地数据库
                 * */
                else if (signType == PatrolSignTypeEm.OfflinePatrol) {

                    // Offline signing uses only pointDb, which is set by onLocalPointFound, and
                    // ignores the online point field.
                    if (pointDb == null) {
                        showMessage9("未检测到签到点");
                        return;
                    }

                    presenter.saveLocalSignRecord(pointDb);
                }
            }
        });

        binding.r.setText(signType.getLabel());

        // Binding.c, the offline tip, is visible only for OfflinePatrol, and the sign button image
        // differs only for OnlineFacility.
        if (signType == PatrolSignTypeEm.OnlinePatrol) {

            binding.c.setVisibility(View.GONE);
            binding.m.setImageResource(R.drawable.bg_patrol_sign);

        } else if (signType == PatrolSignTypeEm.OnlineFacility) {

            binding.c.setVisibility(View.GONE);
            binding.m.setImageResource(R.drawable.bg_patrol_fac_sign);

        } else if (signType == PatrolSignTypeEm.OfflinePatrol) {

            binding.c.setVisibility(View.VISIBLE);
            binding.c.setTipText(getString(R.string.patrol_offline_tip));

            binding.m.setImageResource(R.drawable.bg_patrol_sign);
        }

        // Online types get a blue label and the point info entry. Offline gets a red label with
        // white text, and the tip opens the offline list.
        if (signType.isOnline()) {

            binding.r.setBackgroundResource(R.drawable.bg_state_label_poolblue);
            getAppCompatActivity();
            binding.r.setTextColor(ContextCompat.getColor(Patrol2SignActivity.this, R.color.state_label_poolblue_text));
            binding.e.setVisibility(View.VISIBLE);

        } else {

            binding.r.setBackgroundResource(R.drawable.bg_state_label_red);
            getAppCompatActivity();
            binding.r.setTextColor(ContextCompat.getColor(Patrol2SignActivity.this, R.color.white));
            binding.c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/Patrol/OfflineList").navigation();
                }
            });
            binding.e.setVisibility(View.GONE);
        }

        // Neither point is known yet, so this shows the point loading state.
        refreshPointView();

        // A serial passed in the intent starts the query right away, without waiting for beacons.
        if (!StringUtils.isEmpty(sn)) {

            if (taskAdapter != null) {
                taskAdapter.setNewData(new ArrayList<>());
                taskAdapter.setSelectedRecord(null);
            }

            presenter.queryPatrolPoint(isSn, sn, signType);
        }

        // For online types, if the point is still null here, refreshTaskList shows the empty task
        // state. The record area starts empty until onPointFound loads the records.
        if (signType.isOnline()) {

            refreshTaskList();
            recordLoader.showCallback(PatrolSignRecordEmptyCallback.class);

        } else {

            taskLoader.showCallback(PatrolSignItemOfflineCallback.class);
            recordLoader.showCallback(PatrolSignItemOfflineCallback.class);
        }

        // Only the Window channel scans for beacons. Scanning itself starts in onResume when the
        // scanner is not already running.
        if (channel == PatrolSignChannelEm.Window) {
            /*
             * 扫描蓝牙信标
             * */
            binding.l.setVisibility(View.VISIBLE);
            beaconScanner = BeaconScanner.getInstance(this);
            beaconScanner.addListener(this);

        } else {
            binding.l.setVisibility(View.GONE);
        }
    }

    /*
     * 刷新巡更点信息
     * */
    private void refreshPointView() {

        // A missing point shows the loading callback rather than an error; the error callbacks are
        // set only by onPointError and onPointNotFound.
        if (signType.isOnline()) {
            if (point != null) {
                binding.b.setText(point.getName());
                pointLoader.showSuccess();
            } else {
                binding.b.setText("");
                pointLoader.showCallback(PatrolSignPointLoadingCallback.class);
            }
        } else {
            if (pointDb != null) {
                binding.b.setText(pointDb.getName());
                pointLoader.showSuccess();
            } else {
                binding.b.setText("");
                pointLoader.showCallback(PatrolSignPointLoadingCallback.class);
            }
        }
    }

    /**
     * Fills the task list from the point's records and picks one. It uses the taskId extra, or
     * when that is 0 the value from countPointRecords as a record id, and falls back to the first
     * record. Example: records 11 and 12 with taskId 12 selects 12; taskId 99 or 0 selects 11.
     */
    private void refreshTaskList() {

        if (point == null) {
            taskLoader.showCallback(PatrolSignTaskEmptyCallback.class);
            return;
        }

        PatrolPoint.Record select = null;
        List<PatrolPoint.Record> recordList = point.getRecordList();
        // The selection is cleared after the new data is set so that the previous point's selected
        // record does not stay highlighted.
        taskAdapter.setNewData(recordList);
        taskAdapter.setSelectedRecord(null);
        if (recordList != null && recordList.size() > 0) {

            /*
             * 未传入taskId时，取本地记录的任务
             * */
            int taskId = getIntent().getIntExtra("taskId", 0);
            boolean skip = taskId == 0;
            if (skip) {
                taskId = presenter.countPointRecords(point.getId());
            }

            if (taskId != 0) {
                for (PatrolPoint.Record record : recordList) {
                    if (record.getRecordId() == taskId) {
                        select = record;
                        break;
                    }
                }
            }

            if (select == null) {
                select = recordList.get(0);
            }
        }

        // A selection is null only when the record list is null or empty; then the stored local
        // record for this point is deleted and the empty task state is shown.
        if (select != null) {
            selectRecord(select);
            taskLoader.showSuccess();
        } else {
            presenter.deleteLocalRecord(point.getId());
            taskLoader.showCallback(PatrolSignTaskEmptyCallback.class);
        }
    }

    /**
     * Stores the point id and record id through the presenter before the row is highlighted.
     * Without a point nothing is stored or highlighted.
     */
    private void selectRecord(PatrolPoint.Record record) {
        if (point == null) {
            return;
        }
        presenter.updateLocalRecord(point.getId(), record.getRecordId());
        taskAdapter.setSelectedRecord(record);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void onPointFound(PatrolPoint point) {
        this.point = point;
        refreshPointView();
        refreshTaskList();
        if (this.point != null) {
            presenter.loadSignRecords(true, this.point.getId(), signType);
        }
    }

    @Override
    public void onPointError(String code, String message) {
        // The record area shows the generic empty callback, not an error, because no point id is
        // known to load records for.
        pointLoader.showCallback(PatrolSignPointErrorCallback.class);
        taskLoader.showCallback(PatrolSignTaskErrorCallback.class);
        recordLoader.showCallback(EmptyCallback.class);
    }

    @Override
    public void onPointRequestStart() {

        pointLoader.showCallback(PatrolSignPointLoadingCallback.class);
        taskLoader.showCallback(PatrolSignTaskLoadingCallback.class);
    }

    @Override
    public void onRecordsLoaded(boolean refresh, List<PatrolSignRecord> recordList) {

        // A non-empty result replaces the list. An empty result changes the view only on a
        // refresh, so a background reload that comes back empty keeps the old rows.
        if (recordList != null && recordList.size() > 0) {

            recordAdapter.setNewData(recordList);
            recordLoader.showSuccess();
        } else {
            if (refresh) {
                recordLoader.showCallback(PatrolSignRecordEmptyCallback.class);
            }
        }
    }

    @Override
    public void onRecordsError(boolean refresh, String code, String message) {
        // Errors from non-refresh loads are not shown, so the list on screen stays as it is.
        if (refresh) {
            recordLoader.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onRecordsRequestStart() {
        recordLoader.showCallback(PatrolSignRecordLoadingCallback.class);
    }

    @Override
    public void onSignResult(PatrolSignResult result) {

        // Results other than facility signs show a follow-up action: its text depends on whether
        // the selected task has check items, for example three items gives the check action and
        // none gives the remark action. Facility signs show success with no action.
        if (result.getSignType() != PatrolSignTypeEm.OnlineFacility.getValue()) {

            // These final locals keep what was returned when the dialog opened, so later changes
            // to point or the selection do not change which page the action opens.
            final PatrolPoint pointTmp = BeanUtils.copy(point, PatrolPoint.class);
            final PatrolPoint.Record recordTmp = BeanUtils.copy(taskAdapter.getSelectedRecord(), PatrolPoint.Record.class);

            String message = (recordTmp != null && recordTmp.getItemList() != null && recordTmp.getItemList().size() > 0) ? "执行检查" : "备注信息";
            getAppCompatActivity();
            SignResultDialog.show(this, true, pointTmp != null ? pointTmp.getName() : "", getString(R.string.sign_success), message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCheckPage(pointTmp, recordTmp);
                }
            });

        } else {

            getAppCompatActivity();
            SignResultDialog.show(this, true, point != null ? point.getName() : "", getString(R.string.sign_success), null, null);
        }

        if (point != null) {
            // refresh is false, so only a non-empty result changes the record loader, switching
            // it to success. Empty and error results leave it untouched.
            presenter.loadSignRecords(false, point.getId(), signType);
        }
    }

    @Override
    public void onPointNotFound(String message) {
        // Only the point area shows the error; the task and record areas keep their current state.
        pointLoader.showCallback(PatrolSignPointErrorCallback.class);
    }

    @Override
    public void onSignError(String code, String message) {

        // An empty message from the presenter is replaced by the sign failure string.
        if (StringUtils.isEmpty(message)) {
            message = getString(R.string.sign_failure);
        }

        getAppCompatActivity();
        SignResultDialog.show(this, false, point != null ? point.getName() : "", message, null, null);
    }

    @Override
    public void onLocalPointFound(PatrolPointDB pointDb) {
        // Only the point view is refreshed; offline mode has no task list to update.
        this.pointDb = pointDb;
        refreshPointView();
    }

    @Override
    public void onLocalRecordUpdated() {

    }

    @Override
    public void onLocalRecordDeleted() {

    }

    public void onUploadStart() {

    }

    @Override
    public void onLocalSaveSuccess() {

        getAppCompatActivity();
        // Offline signs have only the local point.
        SignResultDialog.show(this, true, pointDb != null ? pointDb.getName() : "", getString(R.string.sign_success), null, null);
    }

    @Override
    public void showToast(String message) {
        showSuccessToast(message);
    }

    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * The title bar's right action opens the work order editor with type 1.
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        ARouter.getInstance().build("/WorkOrder/Edit")
                .withInt("type", 1)
                .navigation();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner and lets the presenter tear down after the activity is destroyed.
        super.onDestroy();
        if (beaconScanner != null) {
            beaconScanner.release();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops and the listener is removed while paused, so no beacon callbacks reach a
        // paused screen; onResume adds them back.
        if (beaconScanner != null) {
            beaconScanner.stopScan();
            beaconScanner.removeListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (beaconScanner != null) {
            // Starts scanning only if it is not already running, then registers the listener
            // again.
            if (!beaconScanner.isScanning()) {
                beaconScanner.startScan();
            }
            beaconScanner.addListener(this);
        }
    }

    @Override
    public void onBluetoothOff() {

    }

    @Override
    public void onBeaconsFound(List<MinewBeacon> beacons) {
        // Online types match beacons against the session's patrol device list. Offline reads every
        // stored PatrolPointDB row on each callback and formats it into the same matching input.
        if (signType == PatrolSignTypeEm.OnlinePatrol || signType == PatrolSignTypeEm.OnlineFacility) {
            presenter.matchBeaconDevices(AppSession.getInstance().getPatrolDevices(), beacons);
        } else if (signType == PatrolSignTypeEm.OfflinePatrol) {
            List<PatrolPointDB> pointDBList = AppSession.getInstance().getDaoSession().getPatrolPointDBDao().queryBuilder().build().list();
            presenter.matchBeaconDevices(PatrolPointDB.format(pointDBList), beacons);
        }
    }

    @Override
    public void onScanTimeout() {

    }

    @Override
    public void onScanStop() {

    }

    @Override
    public void onScanPaused() {

    }

    @Override
    public void onBeaconsEmpty() {
        // An empty scan still goes through matching with an empty list, so the presenter can
        // report that no devices matched.
        onBeaconsFound(new ArrayList<>());
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void onDevicesMatched(List<PatrolDevice> devices) {

        // A null result keeps the previous device list; otherwise the list is replaced, so the
        // picker always shows the latest match.
        if (devices != null) {
            this.devices = new ArrayList<>(devices);
        }

        // The first matched device is picked only while no serial is set. Example: with an empty
        // serial and matches [A(sn X, 80), B], sn becomes X, electricity becomes 80, and X is
        // queried. Later matches only update the picker list.
        if (StringUtils.isEmpty(sn) && this.devices.size() > 0) {

            PatrolDevice device = this.devices.get(0);
            sn = device.getSn();
            electricity = device.getElectricity();

            if (taskAdapter != null) {
                taskAdapter.setNewData(new ArrayList<>());
                taskAdapter.setSelectedRecord(null);
            }

            // Queries with signType as is, like the other queryPatrolPoint calls.
            presenter.queryPatrolPoint(isSn, sn, signType);
        }
    }

    /**
     * Expects a non-null point. Without a record it shows a dialog that names the current project,
     * and otherwise it opens the check page.
     */
    private void openCheckPage(PatrolPoint point, PatrolPoint.Record record) {

        if (record == null) {
            getAppCompatActivity();
            DialogFactory.showSimpleMessageDialog(Patrol2SignActivity.this, "签到", String.format("未检测到任务，当前项目【%s】", App.getInstance().getCurrentUser().getPunitName()))
                    .R("关闭");
            return;
        }

        // Records with check items go to the answer page; records without items go to the confirm
        // page.
        String route = (record != null && record.getItemList() != null && record.getItemList().size() > 0) ?
                "/Patrol/CheckAnswer" : "/Patrol/CheckAnswerConfirm";

        // The page receives the point id and name, the sign type value, the record object and the
        // point's photo flag.
        Postcard postcard = ARouter.getInstance().build(route)
                .withInt("pointId", point.getId())
                .withInt("type", signType.getValue())
                .withSerializable("record", record)
                .withString("name", point.getName())
                .withBoolean("photoNeed", point.isPhotoNeed());

        postcard.navigation();
    }
}
