/*
 * Hosts the main tabbed screen and runs the signed-in session from it. initView registers for
 * EventBus events and calls checkLoginState, which reads the shared InitLoginCompatible state;
 * once a user is available, initMainContent builds the tabs, presenters, door manager, call
 * connection, push alias and offline receiver. A state listener re-runs that check on every login
 * state change, so initMainContent can run more than once and replaces what it built before.
 * Message counts go from refreshMessageCount through the presenter into showCount, which stores
 * the number in AppSession and posts MESSAGE_COUNT_UPDATE so onBaseEvent redraws the badge.
 */
package com.meltevel.intellectualproperty.module.main.activity;

import com.meltevel.call.call.InternalModuleManager;
import com.meltevel.call.rtc2.RtcConnector;
import com.meltevel.call.rtc2.callback.ConnectListener;
import io.rong.imlib.RongIMClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.util.AppInfoUtils;
import com.meltevel.community.common.util.DensityUtil;
import com.meltevel.community.common.util.EventTracker;
import com.meltevel.community.common.util.ScreenUtils;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.door.DoorManager;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.PunitConfig;
import com.meltevel.intellectualproperty.bean.VerUpgradeBean;
import com.meltevel.intellectualproperty.bean.message.PushMessage;
import com.meltevel.intellectualproperty.config.InitLoginCompatible;
import com.meltevel.intellectualproperty.databinding.MainActivityBinding;
import com.meltevel.intellectualproperty.event.MessageEvent;
import com.meltevel.intellectualproperty.greendao.entity.GuardBean;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.door.GuardMacPresenter;
import com.meltevel.intellectualproperty.patrol.view.PatrolRefreshView;
import com.meltevel.intellectualproperty.patrol.view.PunitConfigView;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleRefreshView;
import com.meltevel.intellectualproperty.module.patrol.contract.VersionView;
import com.meltevel.intellectualproperty.module.main.fragment.MainShortCutDialogFragment;
import com.meltevel.intellectualproperty.module.main.presenter.AppVersionPresenter;
import com.meltevel.intellectualproperty.module.main.presenter.DoorPresenter;
import com.meltevel.intellectualproperty.module.main.presenter.HomePresenter;
import com.meltevel.intellectualproperty.module.main.presenter.UploadAppVerPresenter;
import com.meltevel.intellectualproperty.module.main.tab.MainTab;
import com.meltevel.intellectualproperty.module.main.tab.MainTabController;
import com.meltevel.intellectualproperty.push2.NotificationHandler;
import com.meltevel.intellectualproperty.permission.OpenDoorPermission;
import com.meltevel.intellectualproperty.push.PushHelper;
import com.meltevel.intellectualproperty.receiver.ForceOfflineReceiver;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.meltevel.intellectualproperty.utils.BadgeHelper;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.community.common.util.PhoneValidator;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;
import com.meltevel.community.common.util.ThreadUtils;
import com.meltevel.intellectualproperty.LoginNavigator;
import com.meltevel.update.UpdateInfo;
import com.meltevel.update.UpdateManager.UpdateManagerBuilder;
import com.meltevel.widget.floatview.builder.FloatViewBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.background.task.BackgroundTask;

import org.android.agoo.huawei.HMSPush;
import org.android.agoo.huawei.HMSRequestTokenEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import q.rorbin.badgeview.QBadgeView;

@Route(path = "/Main/Main")
public class MainActivity extends BaseActivity2<MainActivityBinding> implements
        PunitConfigView, ArticleRefreshView, VersionView {
    /**
     * Created in initView with the saved state, but its tabs are only built when initMainContent
     * calls initTabs.
     */
    private MainTabController tabController;
    /**
     * Typed as the view interface but holds a HomePresenter, so teardown casts it to
     * BasePresenter2; it stays null until initMainContent runs.
     */
    private PatrolRefreshView mainPresenter;
    private DoorPresenter doorChannelPresenter;
    /**
     * Null until initMainContent runs; openDoorOneKey relies on it and on doorManager being set by
     * then.
     */
    private PermissionDialog oneKeyDoorHelper;
    private DoorManager doorManager;
    /**
     * Lets onResume skip its refresh on the first resume, because initView has just done the same
     * work through checkLoginState.
     */
    private boolean isFirstResume = true;
    private QBadgeView badgeView;
    /**
     * Kept so the receiver can be unregistered before it is replaced and again in onDestroy.
     */
    private ForceOfflineReceiver kickedOfflineReceiver;

    @Override
    public void finish() {
        super.finish();
        // No transition animation on exit; onPreInit does the same for entry.
        overridePendingTransition(R.anim.activity_none, R.anim.activity_none);
    }

    @Override
    protected void onPreInit(Bundle mSavedInstanceState) {
        super.onPreInit(mSavedInstanceState);
        overridePendingTransition(R.anim.activity_none, R.anim.activity_none);
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        // Pairs with the unregister in onDestroy; the Subscribe methods below get events only
        // after this line.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        AppHelper.getTenementStore().putBoolean("450_ReLogin", false);
        tabController = new MainTabController(this, mSavedInstanceState);
        // Set before the first check so that leaving the Logging state calls checkLoginState
        // again; the finishing and destroyed guard stops a late callback from building content on
        // a dead activity, and onDestroy clears the listener.
        InitLoginCompatible.getInstance().setListener(new InitLoginCompatible.StateListener() {
            @Override
            public void onStateChanged(InitLoginCompatible.State state) {
                if (!isFinishing() && !isDestroyed()) {
                    checkLoginState();
                }
            }
        });
        checkLoginState();
        initPushAndUpgrade();
        PushHelper.resolveHmsCoreUpdate(this);
        checkAppVersion();
    }

    private void initShortCutButton() {
        FloatViewBuilder builder = new FloatViewBuilder();
        // The button's x is the screen width minus 70dp and its y the screen height minus 198dp;
        // for example, 1080px wide at 3x density gives x = 1080 - 210 = 870.
        builder.setPositionX(ScreenUtils.getScreenWidth() - DensityUtil.dp2px(70));
        builder.setPositionY(ScreenUtils.getScreenHeight() - DensityUtil.dp2px(198));
        builder.setAttachToEdge(false);
        builder.setSize((int) getResources().getDimension(R.dimen.main_short_cut_size));
        builder.setView(binding.shortCut.getRoot());
        builder.build();
        binding.shortCut.getRoot().setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MainShortCutDialogFragment dialogFragment = new MainShortCutDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "MainShortCutDialogFragment");
            }
        });
    }

    private void initPushAndUpgrade() {
        // Uploads the version right away; onHMSRequestTokenEvent uploads it again once a non-empty
        // Huawei push token arrives.
        new UploadAppVerPresenter(this).uploadAppVersion();
        HMSPush.requestToken(this);
    }

    private void registerKickedOfflineReceiver() {
        // initMainContent, and so this method, can run more than once; without this unregister the
        // old receiver would stay registered next to the new one.
        if (kickedOfflineReceiver != null) {
            unregisterReceiver(kickedOfflineReceiver);
        }
        kickedOfflineReceiver = new ForceOfflineReceiver();
        IntentFilter filter = new IntentFilter("com.meltevel.intellectualproperty.action.USER_KICKED_OFFLINE");
        registerReceiver(kickedOfflineReceiver, filter);
    }

    private void checkLoginState() {
        // Logged: dismisses any wait dialog, builds the content, then starts the message count and
        // the background task.
        if (InitLoginCompatible.getInstance().getState() == InitLoginCompatible.State.Logged) {
            hideProgress();
            initMainContent();
            refreshMessageCount();
            BackgroundTask.start();
        } else if (InitLoginCompatible.getInstance().getState() == InitLoginCompatible.State.Logging) {
            // Logging: showToast here opens a wait dialog, and the state listener calls this
            // method again when the state changes.
            showToast("正在获取...");
        } else if (InitLoginCompatible.getInstance().getState() == InitLoginCompatible.State.Default &&
                App.getInstance().getCurrentUser() != null) {
            // Default with a cached user from an earlier session is treated as logged in: the
            // state is promoted to Logged and the same steps as the Logged branch follow.
            InitLoginCompatible.getInstance().setState(InitLoginCompatible.State.Logged, false);
            initMainContent();
            refreshMessageCount();
            BackgroundTask.start();
        } else if (InitLoginCompatible.getInstance().getState() == InitLoginCompatible.State.Offline) {
            // Offline builds the screen but skips the message count and the background task.
            hideProgress();
            initMainContent();
        } else {
            // Any other state, including Default with no cached user, ends in a logout.
            LoginNavigator.logoutAsync(this);
        }
    }

    private void updateMessageBadge() {
        // Built lazily and bound to the message tab view, so it needs the tabs made by initTabs;
        // that is why initMainContent calls this last.
        if (badgeView == null) {
            badgeView = new QBadgeView(this);
            badgeView.bindTarget(tabController.getMessageTabView());
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            badgeView.setGravityOffset(5, true);
            badgeView.setShowShadow(true);
        }
        // The same count drives both the in-app badge and the launcher icon badge.
        int count = AppSession.getInstance().getCount();
        badgeView.setBadgeNumber(count);
        BadgeHelper.updateAppBadge(getContext2(), count);
    }

    private void handlePushMessage() {
        // Reads the push payload from the launching intent; only a non-empty "custom" extra is
        // handled, and "text" is passed along as the summary.
        String data = getIntent().getStringExtra("custom");
        String summary = getIntent().getStringExtra("text");
        EventTracker.log("Receive new Message: " + data);
        if (!TextUtils.isEmpty(data)) {
            new NotificationHandler().handlePushMessage(this, new PushMessage(summary, data));
        }
    }

    private void loadDoorChannels() {
        // Reused across calls, so REFRESH_DOOR_CHANNEL events do not create a new presenter each
        // time.
        if (doorChannelPresenter == null) {
            doorChannelPresenter = new DoorPresenter(this, this);
        }
        // Runs off the main thread; when the user or either ID is missing, no request is made and
        // the stored guard list stays as it was.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                UserBean currentUser = App.getInstance().getCurrentUser();
                if (currentUser != null
                        && !TextUtils.isEmpty(currentUser.getPunitId())
                        && !TextUtils.isEmpty(currentUser.getPmuid())) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("punitId", currentUser.getPunitId());
                    // sns is always sent empty and isAll always "1".
                    maps.put("sns", "");
                    maps.put("isAll", "1");
                    maps.put("pmuid", currentUser.getPmuid());
                    doorChannelPresenter.loadDoorChannels(maps);
                }
            }
        });
    }

    private void applyWindowStyle() {
        View topView = findViewById(R.id.top);
        StatusBarUtil.setStatusBarPadding(this, topView);
    }

    private void checkAppVersion() {
        Map<String, String> maps = new HashMap<>();
        // Sends the installed version name; the result comes back through showVersion.
        maps.put("currentVer", AppInfoUtils.getVersionName());
        AppVersionPresenter presenter = new AppVersionPresenter(this, this);
        presenter.checkVersion(false, maps); // 获取App升级信息
    }

    private void initMainContent() {
        // Handles any push payload the activity was launched with before the tabs are built.
        handlePushMessage();
        tabController.initTabs();
        tabController.selectTab(MainTab.WorkBench);
        // The previous presenter is torn down before it is replaced, because this method runs
        // again each time checkLoginState reaches a content branch.
        if (mainPresenter != null) {
            ((BasePresenter2) mainPresenter).onDestroy();
        }
        mainPresenter = new HomePresenter(this);
        loadDoorChannels();
        bindPushAlias();
        connectCall();
        registerKickedOfflineReceiver();
        applyWindowStyle();
        initShortCutButton();
        GuardMacPresenter guardMacPresenter = new GuardMacPresenter();
        // The door manager is rebuilt for the current user's mobile number, and the old one is
        // released first so two managers never run at once.
        String mobile = App.getInstance().getCurrentUser().getMobile();
        if (doorManager != null) {
            doorManager.release();
        }
        doorManager = new DoorManager(this, guardMacPresenter, mobile);
        oneKeyDoorHelper = new PermissionDialog(this);
        updateMessageBadge();
    }


    /**
     * 连接音视频通话，接收对讲来电
     */
    private void connectCall() {
        // Stores the user's mobile for the call module, then connects with the user's RyToken;
        // success does nothing and both failure callbacks only log, with no retry here.
        UserBean user = App.getInstance().getCurrentUser();
        InternalModuleManager.getInstance().setMobile(user.getMobile());
        RtcConnector.connectWithDefaults(this, user.getRyToken(), new ConnectListener() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onTokenIncorrect() {
                Logger.log("call connect: token incorrect");
            }

            @Override
            public void onConnectError(RongIMClient.ConnectionErrorCode errorCode) {
                Logger.log("call connect: " + errorCode);
            }
        });
    }

    @Override
    public void showVersion(VerUpgradeBean verUpgradeBean) {
        // runOnUiThread keeps the update dialog on the main thread whatever thread the callback
        // comes in on; any exception is caught and logged.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Nothing is shown when the bean is null, upgradeMethod is 3, or the URL is
                    // empty.
                    if (verUpgradeBean == null || verUpgradeBean.getUpgradeMethod() == 3
                            || TextUtils.isEmpty(verUpgradeBean.getUrl())) {
                        return;
                    }

                    String updateVersionCode = verUpgradeBean.getVer();
                    String updateContent = verUpgradeBean.getContent();
                    String updateUrl = verUpgradeBean.getUrl();
                    // upgradeMethod 1 makes the update forced; any other value that reaches here,
                    // such as 2, makes it optional.
                    boolean isForce = verUpgradeBean.getUpgradeMethod() == 1;

                    UpdateInfo info = new UpdateInfo(
                            updateVersionCode,
                            updateContent,
                            updateUrl,
                            isForce
                    );

                    UpdateManagerBuilder updateManagerBuilder
                            = new UpdateManagerBuilder(MainActivity.this);
                    updateManagerBuilder.setInfo(info);
                    updateManagerBuilder.build();

                    Logger.log("获取版本更新信息------> success");
                } catch (Exception e) {
                    Logger.log("获取版本更新信息------> 捕捉异常" + e.getMessage());
                }
            }
        });
    }

    @Override
    public Context getContext2() {
        return MainActivity.this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void onGuardsLoaded(List<GuardBean> sucGuard) {
        Logger.log("OpenDoor----sucGuard");
        // Replaces the stored guard list: every row is deleted and each loaded guard is inserted;
        // a null or empty result keeps the old rows.
        if (sucGuard != null && sucGuard.size() > 0) {
            AbstractDao<GuardBean, ?> guardBeanDao = AppSession.getInstance().getDaoSession().getGuardBeanDao();
            guardBeanDao.deleteAll();
            for (GuardBean guard : sucGuard) {
                guardBeanDao.insert(guard);
            }
        }
    }

    @Override
    public void onGuardsLoadFailed(String message) {
        Logger.log("OpenDoor----errGuard");
    }

    public void openDoorOneKey() {
        // The saved "Account" value must pass PhoneValidator; a non-phone account name gets an
        // error toast and the door is not opened.
        String userName = AppHelper.getTenementStore().getString("Account", "");
        if (!PhoneValidator.isValid(userName)) {
            showError("该账号不支持一键开门，请使用手机号码登录");
            return;
        }

        // The door opens only through the permission dialog's action, using the doorManager built
        // in initMainContent.
        oneKeyDoorHelper.show(new OpenDoorPermission(new Action() {
            @Override
            public void execute() {
                doorManager.openDoor();
            }
        }));
    }

    public void bindPushAlias() {
        UserBean user = App.getInstance().getCurrentUser();
        if (user != null) {
            PushHelper.setAlias2(this, user.getAlias(), user.getAliasType());
        }
    }

    @Override
    public void showConfig(PunitConfig con) {
        AppSession.getInstance().setPunitConfig(con);
    }

    public void reloadMainData() {
        mainPresenter.showRefresh();
    }

    public void reloadTabData() {
        mainPresenter.loadPunitConfig();
    }

    public void refreshMessageCount() {
        // Guarded because events can ask for a count before initMainContent creates the presenter.
        if (mainPresenter != null) {
            mainPresenter.showSaved();
        }
    }

    @Override
    public void showNames(List<String> names) {
        if (tabController.getWorkBenchFragment() != null) {
            tabController.getWorkBenchFragment().setNoticeList(names);
        }
    }

    @Override
    public void showEmpty() {
        // An empty result still refreshes the message count.
        refreshMessageCount();
    }

    @Override
    public void hideProgress() {
        TipDialogs.dismissWaitDialog();
    }

    @Override
    public void showToast(String message) {
        // Opens a wait dialog with the message instead of a toast; hideProgress dismisses it.
        TipDialogs.showWaitDialogWithMessage(getAppCompatActivity(), message);
    }

    @Override
    public void showError(String message) {
        // This is the method that shows a short toast.
        ToastHelper.showToast(this, message);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showCount(int count) {
        // Stores the count first so the MESSAGE_COUNT_UPDATE handler, updateMessageBadge, reads
        // the new value from AppSession.
        AppSession.getInstance().setCount(count);
        EventBus.getDefault().post(new BaseEvent(Event.MESSAGE_COUNT_UPDATE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the door manager, which checks the request code itself.
        doorManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts at zero, so the first back press always shows the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Presses within 2000ms exit: a press at 10000ms shows the hint, a second at 11500ms (gap
        // 1500) exits, while one at 12500ms (gap 2500) shows the hint again and resets the timer.
        if (currentTime - lastBackPressTime > 2000) {
            showError("再按一次退出");
            lastBackPressTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getEvent()) {
            case REFRESH_DOOR_CHANNEL:
                loadDoorChannels();
                break;
            case MESSAGE_COUNT_REQUEST:
                refreshMessageCount();
                break;
            case MESSAGE_COUNT_UPDATE:
                updateMessageBadge();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations from initView; clearing the listener stops state changes from
        // reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
        InitLoginCompatible.getInstance().setListener(null);
        if (mainPresenter != null) {
            ((BasePresenter2) mainPresenter).onDestroy();
        }
        // Stops the background task started by checkLoginState and onResume.
        BackgroundTask.stop(true);
        ActivityStack.getInstance().removeActivity(this);
        if (kickedOfflineReceiver != null) {
            unregisterReceiver(kickedOfflineReceiver);
        }
        if (doorManager != null) {
            doorManager.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHMSRequestTokenEvent(HMSRequestTokenEvent event) {
        String hmsToken = event.getHmsToken();
        // An empty token is ignored; only a real token triggers a second version upload.
        if (StringUtils.isEmpty(hmsToken)) {
            return;
        }
        new UploadAppVerPresenter(this).uploadAppVersion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int position = event.getPosition();
        switch (event.getType()) {
            case SetRead:
                // SetRead passes the event's position on to the presenter; other types are
                // ignored.
                mainPresenter.showPage(position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs OEM push on every resume, the first one included.
        PushHelper.syncOemPush(this);
        if (!isFirstResume) {
            // Later resumes refresh the count and restart the background task only while the state
            // is Logged.
            if (InitLoginCompatible.getInstance().getState() == InitLoginCompatible.State.Logged) {
                refreshMessageCount();
                BackgroundTask.start();
            }
        }
        isFirstResume = false;
    }

    public void refreshDoorList() {
        // Delegates to the presenter's hideLoading.
        mainPresenter.hideLoading();
    }
}
