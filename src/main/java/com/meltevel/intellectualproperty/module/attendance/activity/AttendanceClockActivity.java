/*
 * Runs the attendance clock-in screen. initView builds the presenter, the loading holder and the
 * location client, then requests the attendance config; the presenter answers through the
 * PunchView callbacks. showConfig starts a one-second timer that advances the server time locally
 * and posts each tick to a main-thread handler for display. Every accepted location fix recomputes
 * the in-range address and whether the clock button is enabled. The clocking flag is set when a
 * punch is sent and cleared by showPunchResult or showPunchError; while it is set, location fixes
 * and time display updates are ignored.
 */
package com.meltevel.intellectualproperty.module.attendance.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.app.loading.LoadManager;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.core.LoadingHolder;
import com.meltevel.community.common.loading.core.LoadingViewCallback;
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.community.common.util.DensityUtil;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceAddress;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceClasses;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceConfig;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceGroupRule;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.AttendanceActivityClockBinding;
import com.meltevel.intellectualproperty.em.attendance.AttendanceClassesTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.load.ErrorCallback;
import com.meltevel.intellectualproperty.load.LoadingCallback;
import com.meltevel.intellectualproperty.module.attendance.adapter.AttendanceClassesTimeAdapter;
import com.meltevel.intellectualproperty.module.attendance.adapter.AttendanceLocationAdapter;
import com.meltevel.intellectualproperty.attendance.contract.PunchPresenter;
import com.meltevel.intellectualproperty.attendance.contract.PunchView;
import com.meltevel.intellectualproperty.attendance.presenter.PunchPresenterImpl;
import com.meltevel.intellectualproperty.utils.ViewAnimUtil;
import com.meltevel.intellectualproperty.weiget.AttendanceClockTimeItemDecoration;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reached through the ARouter path "/Attendance/Clock"; as the PunchView, it receives every result
 * of PunchPresenterImpl.
 */
@Route(path = "/Attendance/Clock")
public class AttendanceClockActivity extends BaseActivity2<AttendanceActivityClockBinding> implements PunchView {

    private PunchPresenter presenter;
    private LoadingHolder loadingManager;
    private LocationClient locationClient;
    /**
     * Server config whose currentTime is converted to milliseconds in showConfig and then advanced
     * by 1000 each timer tick; null until the first successful config load.
     */
    private AttendanceConfig attendanceConfig;
    /**
     * Last GPS or network fix accepted by the location listener; null until one arrives, which
     * blocks clockIn.
     */
    private BDLocation location;
    /**
     * First configured address whose range covers the current location, recomputed by
     * updateAddressView; null means out of range and keeps clocking disabled.
     */
    private AttendanceAddress nearbyAddress;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Set just before the punch request and cleared by its result or error; both the location
     * listener and the timer task check it to pause UI changes while the request is in flight.
     */
    private boolean clocking;

    /**
     * Bound to the main looper so refreshCurrentTime touches views on the UI thread even though
     * the TimerTask runs on the Timer's own thread; the message content is ignored.
     */
    private Handler clockHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshCurrentTime();
        }
    };

    /**
     * Stops the location client and the refresh timer so neither keeps delivering updates to a
     * destroyed screen; the presenter is released first when it exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        locationClient.stop();
        cancelTimers();
    }


    /**
     * Opens the attendance calendar for the current group and employee, refusing with a toast if
     * the config has not loaded yet.
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        if (attendanceConfig == null) {
            showMessage9("未获取到考勤信息");
            return;
        }
        ARouter.getInstance().build("/Attendance/Calendar")
                .withLong("groupId", attendanceConfig.getGroupId())
                .withLong("employeeId", attendanceConfig.getEmployeeId())
                .navigation();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public Context getContext2() {
        return getContext();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.fitStatusBar(this, binding.llContent);
        presenter = new PunchPresenterImpl(this);
        loadingManager = LoadManager.getInstance().bindWithReloadListener(binding.llContent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                presenter.getConfig();
            }
        });
        UserBean user = App.getInstance().getCurrentUser();
        if (user != null) {
            binding.tvUserName.setText(user.getRealName());
        } else {
            binding.tvUserName.setText("-");
        }
        binding.llClock.setVisibility(View.GONE);
        binding.llSuccess.setVisibility(View.GONE);
        initLocation();
        // The button is enabled only by updateAddressView; clockIn still re-checks every
        // precondition before sending.
        binding.btnClock.setOnClickListener(view -> {
            long currentTime = attendanceConfig.getCurrentTime();
            clockIn(currentTime);
        });
        // Unlike the title-bar action, this calendar button also finishes the clock screen after
        // navigating.
        binding.btnCalendar.setOnClickListener(view -> {
            ARouter.getInstance().build("/Attendance/Calendar")
                    .withLong("groupId", attendanceConfig.getGroupId())
                    .withLong("employeeId", attendanceConfig.getEmployeeId())
                    .navigation();
            finish();
        });
        // The group rule is requested only once the config is loaded and the user belongs to a
        // group; the single-click listener suppresses repeated taps.
        binding.llGroupRule.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (attendanceConfig == null) {
                    showMessage9("未获取到考勤信息");
                    return;
                }
                if (!attendanceConfig.isJoinedGroup()) {
                    showMessage9("未加入考勤组");
                    return;
                }
                presenter.loadGroupRule(attendanceConfig.getGroupId(), attendanceConfig.getClassesId());
            }
        });
        presenter.getConfig();
    }

    /**
     * Checks config, shift, in-range address and location in that order, showing a toast at the
     * first failure and leaving clocking false. Only when all pass is clocking set and the punch
     * sent with the matched address plus the current coordinates and address string.
     */
    private void clockIn(long clockTime) {
        if (attendanceConfig == null) {
            showMessage9("未获取到考勤信息");
            return;
        }
        if (attendanceConfig.getClassesId() == 0) {
            showMessage9("未获取到班次信息");
            return;
        }
        if (nearbyAddress == null) {
            showMessage9("不在打卡范围内");
            return;
        }
        if (location == null) {
            showMessage9("未获取到当前定位地址，请检查权限是否已打开");
            return;
        }
        clocking = true;
        presenter.punch(attendanceConfig.getEmployeeId(), nearbyAddress,
                location.getLatitude(), location.getLongitude(),
                location.getAddrStr());
    }

    /**
     * Stops location and the timer so the screen freezes on the success state, then swaps the
     * clock panel for the success panel. clockTime is taken as seconds and multiplied by 1000 for
     * formatting, so 60 becomes 60000 ms. The check-mark animation is chained to the end of the
     * success view's entry animation, while the clock-in view animates at the same time.
     */
    @Override
    public void showPunchResult(AttendanceAddress address, String loc, long clockTime) {
        locationClient.stop();
        cancelTimers();
        clocking = false;
        binding.llClock.setVisibility(View.GONE);
        binding.llSuccess.setVisibility(View.VISIBLE);
        binding.tvSuccessTime.setText(DateFormatter.format(clockTime * 1000, "yyyy-MM-dd HH:mm"));
        binding.tvSuccessAddress.setText(address.getName());
        ViewAnimUtil.animateInWithListener(binding.successView, R.anim.attendance_clock_success, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.successMarkView.playAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ViewAnimUtil.animateIn(binding.clockInView, R.anim.attendance_clock_in);
    }

    /**
     * Clearing clocking lets location fixes and time display resume so the user can try again.
     */
    @Override
    public void showPunchError(String code, String message) {
        clocking = false;
        showMessage9(message);
    }

    @Override
    public void refreshPunchState() {
        loadingManager.showSuccess();
    }

    @Override
    public void showConfigLoading() {
        loadingManager.showCallback(LoadingCallback.class);
    }

    /**
     * The seconds-to-milliseconds conversion only applies to positive times, e.g. 1000 becomes
     * 1000000. An empty or missing address list only produces a warning: the clock panel still
     * shows, but findNearbyAddress returns null and the button stays disabled. The timer starts
     * before the views update so the time label is filled at once.
     */
    @Override
    public void showConfig(AttendanceConfig config) {
        attendanceConfig = config;
        if (config != null && config.getCurrentTime() > 0) {
            config.setCurrentTime(config.getCurrentTime() * 1000);
        }
        if (attendanceConfig == null || attendanceConfig.getAddressList() == null || attendanceConfig.getAddressList().isEmpty()) {
            showMessage9("未设置打卡点位置，请联系管理员");
        }
        startRefreshTimer();
        updateGroupView();
        updateClassesView();
        updateAddressView();
        binding.llClock.setVisibility(View.VISIBLE);
        binding.llSuccess.setVisibility(View.GONE);
        binding.llClockAction.setVisibility(View.VISIBLE);
    }

    /**
     * Code "10" is treated as a state in which the screen still shows the clock panel but hides
     * the action area; updateGroupView reads whatever config is currently held, which shows "not
     * in a group" when none has loaded. Any other code shows the error page carrying the server
     * message.
     */
    @Override
    public void showConfigError(String code, String message) {
        switch (code) {
            case "10":
                updateGroupView();
                loadingManager.showSuccess();
                binding.llClock.setVisibility(View.VISIBLE);
                binding.llSuccess.setVisibility(View.GONE);
                binding.llClockAction.setVisibility(View.GONE);
                break;
            default:
                loadingManager.setCallback(ErrorCallback.class, new LoadingViewCallback() {
                    @Override
                    public void apply(Context context, View view) {
                        TextView messageText = view.findViewById(R.id.message_text);
                        if (messageText != null) {
                            messageText.setText(message);
                        }
                    }
                });
                loadingManager.showCallback(ErrorCallback.class);
                break;
        }
    }

    /**
     * A failure to load the group rule only shows a toast and leaves the screen unchanged.
     */
    @Override
    public void showRuleError(String code, String message) {
        showMessage9(message);
    }

    @Override
    public void showGroupRule(AttendanceGroupRule groupRule) {
        hideKeyboard();
        AudioRecordDialog dialog = AudioRecordDialog.build(this, R.layout.attendance_dialog_group_rule, (baseDialog, view) -> {
            //位置列表
            TextView tvEmpty = view.findViewById(R.id.tv_location_empty);
            RecyclerView locationRecycler = view.findViewById(R.id.location_recycler);
            if (groupRule.getAddressList() == null || groupRule.getAddressList().size() <= 0) {
                locationRecycler.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                locationRecycler.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                locationRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                BaseQuickAdapter<AttendanceAddress, BaseViewHolder> locationAdapter = new AttendanceLocationAdapter(groupRule.getAddressList());
                locationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        AttendanceAddress item = (AttendanceAddress) adapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.ll_container:
                                ARouter.getInstance().build("/Attendance/Location")
                                        .withSerializable("data", item).navigation();
                                baseDialog.dismiss();
                                break;
                        }
                    }
                });
                locationRecycler.setAdapter(locationAdapter);
            }
            TextView rule = view.findViewById(R.id.time_info_text);
            rule.setText(groupRule.getRuleStr());
            TextView lateStr = view.findViewById(R.id.late_info_text);
            lateStr.setText(groupRule.getLateStr());

            view.findViewById(R.id.clock_address_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/Attendance/Location").navigation();
                    baseDialog.dismiss();
                }
            });
            view.findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseDialog.dismiss();
                }
            });
        });
        dialog.setAlign(BaseDialog.ALIGN.BOTTOM);
        dialog.show();
    }

    /**
     * Requests high-accuracy fixes every 5000 ms in bd09ll coordinates with address lookup,
     * continuing until stopped. The listener drops fixes while a punch is in flight and accepts
     * only GPS and network types; any other type keeps the previous location. Each accepted fix
     * re-runs updateAddressView.
     */
    private void initLocation() {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 设置返回经纬度坐标类型
        option.setEnableSimulateGps(false);
        option.setIsNeedAddress(true);
        option.setOnceLocation(false);
        option.setOpenGps(true);
        //可选，设置发起定位请求的间隔时间，ms
        option.setScanSpan(5000);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(false);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (clocking) {
                    return;
                }
                int locType = bdLocation.getLocType();
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                    location = bdLocation;
                    updateAddressView();
                }
            }
        });
        locationClient.start();
    }

    /**
     * The shift-type label is hidden when the config has no type. A non-empty shift list shows the
     * blue state with the punch count over the number of shifts, e.g. 1 of 2 shifts shows "已打卡
     * 1/2", and binds a horizontal list whose items open the calendar. Otherwise the yellow
     * rest-day state is shown and the list is made invisible, so it keeps its layout space.
     */
    private void updateClassesView() {
        AttendanceClassesTypeEm classesTypeEm = attendanceConfig != null ? attendanceConfig.getAttendanceClassesType() : null;
        if (classesTypeEm != null) {
            binding.tvClassesType.setVisibility(View.VISIBLE);
            binding.tvClassesType.setText(classesTypeEm.getName());
        } else {
            binding.tvClassesType.setVisibility(View.GONE);
        }
        List<AttendanceClasses> classesList = attendanceConfig != null ? attendanceConfig.getClassesList() : null;
        if (classesList != null && classesList.size() > 0) {
            binding.llState.setBackgroundResource(R.drawable.bg_state_label_poolblue2);
            binding.ivState.setImageResource(R.mipmap.ic_attendance_clock_state_a);
            binding.tvState.setTextColor(ContextCompat.getColor(this, R.color.state_label_poolblue2_text));
            binding.tvState.setText(String.format("已打卡 %d/%d", attendanceConfig.getAttendanceCount(), classesList.size()));
            binding.rvClassesTime.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            binding.rvClassesTime.setLayoutManager(layoutManager);
            binding.rvClassesTime.addItemDecoration(new AttendanceClockTimeItemDecoration(DensityUtil.dp2px((float) 16)));
            BaseQuickAdapter<AttendanceClasses, BaseViewHolder> adapter = new AttendanceClassesTimeAdapter(classesList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (attendanceConfig == null) {
                        showMessage9("未获取到考勤信息");
                        return;
                    }
                    ARouter.getInstance().build("/Attendance/Calendar")
                            .withLong("groupId", attendanceConfig.getGroupId())
                            .withLong("employeeId", attendanceConfig.getEmployeeId())
                            .navigation();
                }
            });
            adapter.bindToRecyclerView(binding.rvClassesTime);
        } else {
            binding.llState.setBackgroundResource(R.drawable.bg_state_label_yellowish2);
            binding.ivState.setImageResource(R.mipmap.ic_attendance_clock_state_b);
            binding.tvState.setTextColor(ContextCompat.getColor(this, R.color.state_label_yellowish2_text));
            binding.tvState.setText("当前休息，暂无排班信息");
            binding.rvClassesTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after each config load and each accepted fix. The button needs both an in-range address
     * and a classesId above zero, so a config without a shift keeps it disabled even when in
     * range.
     */
    private void updateAddressView() {
        nearbyAddress = findNearbyAddress();
        boolean clock = false;
        if (nearbyAddress != null) {
            binding.llInRange.setVisibility(View.VISIBLE);
            binding.llOutOfRange.setVisibility(View.GONE);
            binding.tvAddressName.setText(nearbyAddress.getName());
            clock = true;
        } else {
            binding.llInRange.setVisibility(View.GONE);
            binding.llOutOfRange.setVisibility(View.VISIBLE);
        }
        if (clock && attendanceConfig != null && attendanceConfig.getClassesId() > 0) {
            binding.btnClock.setEnabled(true);
        } else {
            binding.btnClock.setEnabled(false);
        }
    }

    /**
     * Returns the first address in list order whose distance from the current fix is within its
     * range, not the nearest one. For example, a distance of 150 against a range of 200 matches.
     * It returns null when the location, the config or the address list is missing.
     */
    private AttendanceAddress findNearbyAddress() {
        if (location != null && attendanceConfig != null && attendanceConfig.getAddressList() != null && !attendanceConfig.getAddressList().isEmpty()) {
            for (AttendanceAddress address : attendanceConfig.getAddressList()) {
                double distance = DistanceUtil.getDistance(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(address.getLatitude(), address.getLongitude()));
                if (distance <= address.getRange()) {
                    return address;
                }
            }
        }
        return null;
    }

    /**
     * Shows the server-derived time kept in the config rather than the device clock, so the
     * display follows the server even if the phone's clock is off.
     */
    private void refreshCurrentTime() {
        if (attendanceConfig != null) {
            binding.tvCurrentTime.setText(DateFormatter.format(attendanceConfig.getCurrentTime(), "HH:mm:ss"));
        } else {
            binding.tvCurrentTime.setText("-");
        }
    }

    /**
     * Shows the time once immediately, then replaces any earlier timer so repeated config loads
     * never stack tasks. The first tick comes after 1 s and repeats every 1 s. Each tick adds 1000
     * ms even while clocking, so time keeps counting and only the display pauses; a config time of
     * 08:59:58 reads 09:00:00 after two ticks.
     */
    private void startRefreshTimer() {
        refreshCurrentTime();
        if (attendanceConfig == null) {
            return;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTimer = null;
        refreshTask = null;
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                attendanceConfig.setCurrentTime(attendanceConfig.getCurrentTime() + 1000);
                if (clocking) {
                    return;
                }
                Message message = clockHandler.obtainMessage();
                message.what = 1;
                message.sendToTarget();
            }
        };
        refreshTimer.schedule(refreshTask, 1000, 1000);
    }

    /**
     * Cancels both objects but keeps the references; startRefreshTimer replaces them when it runs
     * again.
     */
    private void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (refreshTask != null) {
            refreshTask.cancel();
        }
    }

    /**
     * The rule entry is shown only when the user has joined a group, which matches the guard in
     * its click listener.
     */
    private void updateGroupView() {
        if (attendanceConfig != null && attendanceConfig.isJoinedGroup()) {
            binding.tvGroupName.setText("当前考勤组：" + attendanceConfig.getGroupName());
            binding.llGroupRule.setVisibility(View.VISIBLE);
        } else {
            binding.tvGroupName.setText("未加入考勤组");
            binding.llGroupRule.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public void showError(String msg) {
        showMessage9(msg);
    }

    @Override
    public void showToast(String msg) {
        showSuccessToast(msg);
    }

}
