/*
 * Runs the workbench screen: a three-column grid of menu entries, a scrolling notice strip, the
 * current punit title and a pull-to-refresh container around the grid. initData creates
 * WorkBenchPresenter and, when a user is signed in, shows the progress bar, asks the presenter to
 * load and refresh, checks offline patrol records and asks MainActivity to reload its data. The
 * presenter answers through onAuthRefreshed or onPermissionUpdated, which post AUTH_CHANGE and
 * then, on the main thread, hide the progress bar and rebuild the menu. The shared refreshing flag
 * makes further pulls only end the animation until one of those two callbacks clears it. A punit
 * switch returns as an activity result and is re-posted as SWITCH_PUNIT, which eventBus handles by
 * saving the punit and reloading everything.
 */
package com.meltevel.intellectualproperty.module.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.Utils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.base.fragment.BaseFragment;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.main.MenuEm;
import com.meltevel.intellectualproperty.feature.passcode.util.PassCodeHelper;
import com.meltevel.intellectualproperty.mvp.main.view.AccountView;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleDetailView;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleRefreshView;
import com.meltevel.intellectualproperty.greendao.entity.GuardBean;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.greendao.gen.PatrolSignRecordDBDao;
import com.meltevel.intellectualproperty.module.main.activity.MainActivity;
import com.meltevel.intellectualproperty.module.main.adapter.WorkBenchAdapter;
import com.meltevel.intellectualproperty.module.main.presenter.BindPresenter;
import com.meltevel.intellectualproperty.module.main.presenter.DoorPresenter;
import com.meltevel.intellectualproperty.module.main.presenter.WorkBenchPresenter;
import com.meltevel.intellectualproperty.permission.AttendanceClockPermission;
import com.meltevel.intellectualproperty.permission.QrcodeScanPermission;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.widget.marqueeview.MarqueeView;
import com.meltevel.widget.progress.DotProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * 工作台首页
 */
public class WorkBenchMainFragment extends BaseFragment implements ArticleDetailView, ArticleRefreshView, AccountView {

    /**
     * Created in initData. loadWorkBench and the pull-to-refresh listener call it without a null
     * check, so initData must have run before either is used.
     */
    private WorkBenchPresenter workBenchPresenter;
    /**
     * Created lazily by loadPunitInfo and then reused. Its results come back through
     * onGuardsLoaded and onGuardsLoadFailed.
     */
    private DoorPresenter punitPresenter;

    @BindView(R.id.marqueeNotice)
    MarqueeView marqueeNotice;
    @BindView(R.id.tvTitle)
    TextView tvCurPunit;
    @BindView(R.id.srlMain)
    SmartRefreshLayout srlMain;
    @BindView(R.id.rvMain)
    RecyclerView rvMain;
    @BindView(R.id.progressMain)
    DotProgressBar progressMain;
    @BindView(R.id.ivPassCode)
    View ivPassCode;

    private WorkBenchAdapter workBenchAdapter;

    /**
     * Set to true when initData or a pull starts a load, and set back to false only in
     * onAuthRefreshed and onPermissionUpdated. While it is true, a new pull just finishes the
     * refresh animation without sending requests.
     */
    private boolean refreshing = false;

    @BindView(R.id.llNotPermission)
    View llNotPermission;

    /**
     * Created in initView. The attendance clock and QR scan screens are reached through its show
     * call, which takes a permission object wrapping the navigation Action, instead of navigating
     * directly.
     */
    private PermissionDialog actionRunner;

    /**
     * 加载工作台权限
     * @param reset true 时显示加载进度并隐藏列表
     */
    private void loadWorkBench(boolean reset) {
        // When progressMain is null the method returns before building params, so no load request
        // is sent at all in that case.
        if (progressMain == null) return;
        // A reset shows only the progress bar and hides both the grid and the no-permission panel.
        // refreshMenu makes one of them visible again once a presenter callback arrives.
        if(reset) {
            progressMain.startProgress();
            progressMain.setVisibility(View.VISIBLE);
            srlMain.setVisibility(View.INVISIBLE);
            llNotPermission.setVisibility(View.GONE);
        }

        Map<String, String> params = new HashMap<>();
        params.put("pmuid", App.getInstance().getCurrentUser().getPmuid());
        // The presenter receives the inverse of reset. A pull-to-refresh call (reset false) passes
        // true, and a full reload (reset true) passes false.
        workBenchPresenter.load(!reset, params);
    }

    /**
     * 检查离线巡更签到数据
     */
    private void checkOfflineRecords() {
        UserBean currentUser = App.getInstance().getCurrentUser();
        if(currentUser == null) return;
        // Counts only the stored patrol sign records whose pmuid matches the signed-in user, so
        // records left by another account on the device do not trigger the prompt.
        long count = AppSession.getInstance().getDaoSession().getPatrolSignRecordDBDao()
                .queryBuilder().where(PatrolSignRecordDBDao.Properties.Pmuid.eq(currentUser.getPmuid()))
                .orderDesc(PatrolSignRecordDBDao.Properties.Id)
                .count();
        // The dialog is built only when at least one record exists. The count is placed in the
        // message text, and the positive button opens the offline upload list.
        if(count > 0) {
            ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(getBaseActivity(), "巡航离线数据", "系统检测到您有"+count+"条离线数据需要上传，请留意", getString(R.string.go_in_upload), getString(R.string.cancel));
            confirmDialog.setPositiveCallback(new DialogViewCallback() {
                @Override
                public boolean onViewClick(BaseDialog dialog, View view) {
                    ARouter.getInstance().build("/Patrol/OfflineList").navigation();
                    return false;
                }
            });
            confirmDialog.setNegativeCallback(new DialogViewCallback() {
                @Override
                public boolean onViewClick(BaseDialog dialog, View view) {
                    return false;
                }
            });
        }

    }

    @Override
    public void onGuardsLoaded(List<GuardBean> guards) {
        // A null or empty list leaves the stored guards untouched, so an empty answer does not
        // wipe the devices saved earlier.
        if (guards != null && guards.size() > 0) {
            AbstractDao dao = AppSession.getInstance().getDaoSession().getGuardBeanDao();
            // The whole table is cleared before inserting, so it afterwards holds exactly the new
            // list. For example, 5 stored rows and 3 loaded guards leave 3 rows.
            dao.deleteAll();
            for (GuardBean guard : guards) {
                Logger.debug("门禁设备名称 ----- > " + guard.getDcName() + "  门禁SN -------> " + guard.getSn());
                dao.insert(guard);
            }
        }
    }

    @Override
    public void onGuardsLoadFailed(String message) {

    }

    /**
     * 按当前小区请求门禁数据
     */
    private void loadPunitInfo() {
        // The presenter is built on first use with this fragment as its view, so door results
        // arrive in onGuardsLoaded.
        if (punitPresenter == null) {
            punitPresenter = new DoorPresenter(getActivity(), this);
        }
        Map<String, String> params = new HashMap<>();
        UserBean user = App.getInstance().getCurrentUser();
        // Reads punitId from the current user object. After a punit switch, savePunitInfo must
        // therefore run first for the request to use the new punit, as the SWITCH_PUNIT branch
        // does.
        params.put("punitId", user.getPunitId());
        params.put("sns", "");
        params.put("isAll", "1");
        params.put("pmuid", user.getPmuid());
        punitPresenter.loadDoorChannels(params);
    }

    /**
     * 打开公告页面
     */
    private void openNotice() {
        ARouter.getInstance().build("/Notice/Index").navigation();
    }

    /**
     * 初始化公告
     */
    private void initNotice() {
        // Starts the marquee with an empty list so it has data before any notices arrive. Real
        // lines are supplied later through setNoticeList.
        setNoticeList(new ArrayList<>());
        // A click on any marquee line opens the notice page, whatever its position.
        marqueeNotice.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                openNotice();
            }
        });
    }

    private void initMenuClicks() {
        workBenchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is built over a List of MenuEm, so the item at the clicked position
                // is cast straight to the enum.
                MenuEm menuEm = (MenuEm) adapter.getItem(position);

                // Only clicks on the containerWorkBench child are handled. Any other child id, and
                // any MenuEm value without a case below, does nothing.
                switch (view.getId()) {
                    case R.id.containerWorkBench:
                        switch (menuEm) {
                            case HouseMember:
                                ARouter.getInstance().build("/Common/ChooseHouse")
                                        .withString("source", "memberList")
                                        .navigation();
                                break;

                            case AllWorkOrder:
                                ARouter.getInstance().build("/WorkOrder/AllList")
                                        .navigation();
                                break;

                            case AddressBook:
                                ARouter.getInstance().build("/Contact/List").navigation();
                                break;

                            case Visitor:

                                ARouter.getInstance().build("/Visitor/RecordList")
                                        .withBoolean("showRecord", true)
                                        .navigation();
                                break;

                            case MeterRecord:
                                ARouter.getInstance().build("/Common/ChooseHouse")
                                        .withString("source", "meterRecord")
                                        .navigation();
                                break;

                            case PatrolManage:
                                ARouter.getInstance().build("/Patrol/Main").navigation();
                                break;

                            case DeviceManage:
                                ARouter.getInstance().build("/Device/Index").navigation();
                                break;

                            case Monitoring:
                                ARouter.getInstance().build("/Monitoring/List").navigation();
                                break;

                            case DoorAuth:
                                ARouter.getInstance().build("/DoorAuth/Index").navigation();
                                break;

                            case Article:
                                ARouter.getInstance().build("/Article/List").navigation();
                                break;

                            case CarQuery:
                                ARouter.getInstance().build("/CarQuery/List").navigation();
                                break;

                            case PropertyFeeQuery:
                                ARouter.getInstance().build("/PropertyFee/Main").navigation();
                                break;

                            case MyWorkOrder:
                                ARouter.getInstance().build("/WorkOrder/List").navigation();
                                break;

                            case MemberReg:
                                ARouter.getInstance().build("/MemberReg/List").navigation();
                                break;

                            case RemoteOpenDoor:
                                ARouter.getInstance().build("/RemoteDoor/RemoteOpenDoor").navigation();
                                break;

                            case Attendance:
                                // The clock screen is opened only from inside the Action handed to
                                // AttendanceClockPermission, so actionRunner decides whether the
                                // navigation runs.
                                actionRunner.show(new AttendanceClockPermission(new Action() {
                                    @Override
                                    public void execute() {
                                        ARouter.getInstance().build("/Attendance/Clock").navigation();
                                    }
                                }));
                                break;

                        }
                        break;

                }
            }
        });
    }

    /**
     * 保存切换后的小区信息
     */
    private void savePunitInfo(String punitName, String punitId, String punitAddr) {
        // Changes the object returned by getCurrentUser in place and then writes it with the
        // UserBean DAO update, so both the in-memory user and the stored row carry the new punit.
        UserBean userBean = App.getInstance().getCurrentUser();

        userBean.setPunitName(punitName);
        userBean.setPunitId(punitId);
        userBean.setPunitAddr(punitAddr);
        AppSession.getInstance().getDaoSession().getUserBeanDao().update(userBean);
    }

    /**
     * 更新菜单
     */
    private void refreshMenu() {
        // The grid is replaced with whatever getMenuList returns. A null or empty list shows the
        // no-permission panel and hides the grid; INVISIBLE keeps its layout space.
        List<MenuEm> menuList = MenuEm.getMenuList();
        workBenchAdapter.setNewData(menuList);

        if (menuList != null && menuList.size() > 0) {
            llNotPermission.setVisibility(View.GONE);
            srlMain.setVisibility(View.VISIBLE);
        } else {
            llNotPermission.setVisibility(View.VISIBLE);
            srlMain.setVisibility(View.INVISIBLE);
        }

        // The pass code icon is shown only when the auth config grants QRCodeOpenDoor, and it is
        // re-evaluated on every menu refresh.
        boolean openDoor = AppSession.getInstance().getAuthConfig().hasPermission(AuthConstant.QRCodeOpenDoor);

        ivPassCode.setVisibility(openDoor ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshFailed(String message) {

    }

    @Override
    public void onRefreshComplete() {
        Logger.info("上传小区成功 --------------------- ");
    }

    @Override
    public void onAuthRefreshed(final String message) {
        // The flag is cleared and AUTH_CHANGE is posted on the calling thread. The eventBus
        // handler here has no AUTH_CHANGE case, so this fragment ignores its own post.
        refreshing = false;
        EventBus.getDefault().post(new BaseEvent(Event.AUTH_CHANGE));
        // View work is deferred through Utils.post. The runnable checks progressMain again because
        // the view may have gone away between the callback and the run.
        Utils.post(new Runnable() {
            @Override
            public void run() {
                if (progressMain == null) return;
                showToast(message);
                progressMain.stopProgress();
                progressMain.setVisibility(View.GONE);
                refreshMenu();
                // Passing false ends the pull animation in SmartRefreshLayout's failed state,
                // unlike onPermissionUpdated, which calls the no-argument form.
                srlMain.finishRefresh(false);

                // The grid is re-shown only when refreshMenu did not switch to the no-permission
                // panel, so an empty menu stays hidden.
                if (llNotPermission.getVisibility() != View.VISIBLE) {
                    srlMain.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void requestFaceUpdate() {
        // The face update event is posted only when the session already holds a user face.
        if (AppSession.getInstance().getUserFace() == null) return;
        EventBus.getDefault().post(new BaseEvent(Event.PERSON_FACE_UPDATE));
    }

    @Override
    public void onPermissionUpdated(AuthConfig authorization) {
        // Same path as onAuthRefreshed but without a toast. The grid's visibility is left entirely
        // to refreshMenu.
        refreshing = false;
        EventBus.getDefault().post(new BaseEvent(Event.AUTH_CHANGE));
        Utils.post(new Runnable() {
            @Override
            public void run() {
                if (progressMain == null) return;
                progressMain.stopProgress();
                progressMain.setVisibility(View.GONE);
                refreshMenu();
                srlMain.finishRefresh();
            }
        });
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onEmptyData(String message) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbench;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        setTitleVisibility(View.GONE);
        actionRunner = new PermissionDialog(getBaseActivity());
        StatusBarHelper.adjustStatusBar(getActivity(), srlMain);

        srlMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // One pull reloads the menu without reset (the grid stays visible), refreshes the
                // presenter, reloads door data, rechecks offline records and asks MainActivity to
                // refresh messages, main data, doors and tabs.
                if (!refreshing) {
                    refreshing = true;
                    loadWorkBench(false);
                    workBenchPresenter.refresh();
                    loadPunitInfo();
                    checkOfflineRecords();
                    // 刷新消息
                   ((MainActivity) getActivity()).refreshMessageCount();
                    // 调用首页接口
                    ((MainActivity) getActivity()).reloadMainData();
                    ((MainActivity) getActivity()).refreshDoorList();
                    // 重新加载权限
                    ((MainActivity) getActivity()).reloadTabData();
                } else {
                    // A pull made while a load is still running only ends the animation, so
                    // requests never overlap.
                    srlMain.finishRefresh();
                }
            }
        });

        // Three columns per row. Item animations are turned off so that replacing the menu with
        // setNewData does not animate.
        rvMain.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvMain.setItemAnimator(null);
        workBenchAdapter = new WorkBenchAdapter(new ArrayList<MenuEm>());
        workBenchAdapter.bindToRecyclerView(rvMain);

        initMenuClicks();

        initNotice();
    }

    public void setNoticeList(List<String> list) {
        marqueeNotice.startWithList(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        workBenchPresenter = new WorkBenchPresenter(getBaseActivity(), this);
        // With no signed-in user nothing is loaded and refreshing stays false, so the first pull
        // starts the load instead.
        if(App.getInstance().getCurrentUser() != null) {
            // Set before loading so that a pull made before the presenter answers is ignored.
            refreshing = true;
            loadWorkBench(true);
            workBenchPresenter.refresh();
            // 检查是否有巡检离线签到数据
            checkOfflineRecords();

            // 调用首页接口
            ((MainActivity) getActivity()).reloadMainData();
            ((MainActivity) getActivity()).refreshDoorList();
            // 重新加载权限
            ((MainActivity) getActivity()).reloadTabData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserBean user = App.getInstance().getCurrentUser();
        // The title is restored on every resume only when the user has a non-empty punit name.
        // Otherwise it keeps its current text.
        if (user != null && !StringUtils.isEmpty(user.getPunitName())) {
            tvCurPunit.setText(user.getPunitName());
        }
    }

    @OnClick({R.id.ivScan, R.id.llNotice, R.id.ivPassCode, R.id.tvTitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                // The chosen punit comes back with result code 1, see onActivityResult.
                Postcard postcard = ARouter.getInstance().build("/Main/SwitchPunit");
                // Resolving the route's destination class lets the fragment start that activity
                // itself for a result. The answer then arrives in this fragment's onActivityResult
                // with request code 1.
                LogisticsCenter.completion(postcard);
                startActivityForResult(new Intent(getActivity(), postcard.getDestination()), 1);
                break;
            case R.id.ivScan:
                actionRunner.show(new QrcodeScanPermission(new Action() {
                    @Override
                    public void execute() {
                        ARouter.getInstance().build("/Scan/Main")
                                .navigation();
                    }
                }));
                break;
            case R.id.llNotice:
                openNotice();
                break;

            case R.id.ivPassCode:
                PassCodeHelper.start(getBaseActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SwitchPunit answers result code 1 with the chosen punit, handled as SWITCH_PUNIT.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // The chosen punit is not applied here. It is re-posted as an event, so eventBus
            // handles it on the main thread through the same path as any other SWITCH_PUNIT post.
            EventBus.getDefault().post(new BaseEvent(Event.SWITCH_PUNIT, data.getStringExtra("punitName"),
                    data.getStringExtra("punitId"), data.getStringExtra("punitAddr")));
        }
    }

    @Override
    protected void releaseViews() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(BaseEvent event) {
        // The current user is read once and shared by all branches. It may be null, which the
        // branches below check.
        UserBean user = App.getInstance().getCurrentUser();
        switch (event.getEvent()) {
            case REQUEST_AUTH:
                showToast("管理员已更新您的菜单栏");
                // An auth request reloads the menu with the progress bar shown but does not call
                // refresh on the presenter.
                loadWorkBench(true);
                break;

            case UPDATE_UNIT:
                if (user != null && !TextUtils.isEmpty(user.getPunitName())) {
                    tvCurPunit.setText(user.getPunitName());
                }

                break;

            case SWITCH_PUNIT:
                String
                        punitName = (String) event.getData(),
                        punitId = (String) event.getSecondData();
                String punitAddr = (String) event.getThirdData();
                // Missing values become empty strings, so the title and the saved user never
                // receive null. For example, a null punitAddr is stored as an empty string.
                if (StringUtils.isEmpty(punitName)) {
                    punitName = "";
                }
                if (StringUtils.isEmpty(punitId)) {
                    punitId = "";
                }
                if (StringUtils.isEmpty(punitAddr)) {
                    punitAddr = "";
                }
                tvCurPunit.setText(punitName);

                Map<String, String> params = new HashMap<>();
                // Bindings for the new punit are requested only with a signed-in user. A new
                // BindPresenter is created for every switch, with this fragment as its view.
                if (user != null) {
                    params.put("punitId", punitId);
                    params.put("pmuid", user.getPmuid());

                    BindPresenter bindPresenter = new BindPresenter(getBaseActivity(), this);
                    bindPresenter.loadBindings(params);
                }

                // Without a user only the title changes; nothing is saved or reloaded.
                if (user == null) break;
                loadWorkBench(true);
                workBenchPresenter.refresh();
                // Saved before loadPunitInfo because that method reads punitId from the current
                // user. Reversing the two calls would request doors for the old punit.
                savePunitInfo(punitName, punitId, punitAddr);
                loadPunitInfo();
                // 调用首页接口
                ((MainActivity) getActivity()).reloadMainData();
                ((MainActivity) getActivity()).refreshDoorList();
                // 重新加载权限
                ((MainActivity) getActivity()).reloadTabData();
                break;

        }
    }
}
