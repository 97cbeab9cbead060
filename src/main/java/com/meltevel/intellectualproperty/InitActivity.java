/*
 * Launch screen that, once the privacy agreement passes, chooses between the login page and the
 * main page. checkLoginState sets pageState from stored flags, the InitLoginCompatible state and
 * network status. It then either routes at once or starts a SplashPresenter reload and lets the
 * handler poll while login is in progress. navigateByState does the routing and forwards any push
 * message from the intent.
 */
package com.meltevel.intellectualproperty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.meltevel.community.app.callback.Action;
import com.meltevel.intellectualproperty.utils.NetworkUtils;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.config.AppConfigInitializer;
import com.meltevel.intellectualproperty.config.InitLoginCompatible;
import com.meltevel.intellectualproperty.databinding.ActivitySplashBinding;
import com.meltevel.intellectualproperty.module.splash.presenter.SplashPresenter;
import com.meltevel.intellectualproperty.privacy.PrivacyPolicyDialog;
import com.meltevel.intellectualproperty.shared.view.NoticeView;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;
import com.meltevel.launchstarter.LaunchTracer;

/**
 * Description: 启动页
 *
 */
@Route(path = "/Main/Init")
public class InitActivity extends BaseActivity2<ActivitySplashBinding> {
    /**
     * 1 routes to login and 2 routes by the current login state; any other value makes
     * navigateByState only end the trace.
     */
    private int pageState;

    private boolean hasUMessage;
    private String customMessage, textMessage;

    private NoticeView presenter;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 登录请求未返回时继续等待
            if (InitLoginCompatible.getInstance().getState() == InitLoginCompatible.State.Logging) {
                // Re-posts itself every 500 ms while login is still in progress, so the screen
                // stays until the state changes; onDestroy clears these messages.
                sendEmptyMessageDelayed(0, 500);
                return;
            }
            navigateByState();
        }
    };

    private void navigateToLogin() {
        ARouter.getInstance().build("/Account/Login").navigation();
        finish();
    }

    /**
     * 检测是否需要重新登录
     */
    private boolean checkReLogin() {
        MMKV store = AppHelper.getTenementStore();
        // The flag defaults to true, so a store without the key forces a logout and the login
        // page.
        boolean reLogin = store.getBoolean("450_ReLogin", true);
        if (reLogin) {
            LoginNavigator.logout(this, false);
            navigateToLogin();
            return true;
        } else {
            return false;
        }
    }

    private void navigateByState() {
        // After checkReLogin has already called finish, the follow-up call from checkLoginState
        // stops here, so login is not opened twice; the trace end below is skipped in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        switch (pageState) {
            case 1://未登录
                navigateToLogin();
                break;
            case 2    ://已登录
                // A failed login clears the session, with the push token reset, and opens login
                // with the stored account filled in.
                if (InitLoginCompatible.getInstance().getState() == InitLoginCompatible.State.LoginFailure) {//登录失败
                    getContext();
                    LoginNavigator.logoutAndReset(this, false, true);
                    String account = AppHelper.getTenementStore().getString("Account", "");
                    ARouter.getInstance().build("/Account/Login")
                            .withString("loginAccount", account)
                            .navigation();
                    finish();
                } else if (InitLoginCompatible.getInstance().getState() == InitLoginCompatible.State.NotLogin) {//未登录
                    navigateToLogin();
                } else {
                    Postcard postcard = ARouter.getInstance().build("/Main/Main");
                    // Push text is attached only when the intent carried hasMessage, so otherwise
                    // the main page gets no extras.
                    if (hasUMessage) {
                        postcard.withString("custom", customMessage);
                        postcard.withString("text", textMessage);
                    }
                    prepareExit();
                    postcard.navigation(this);
                    finish();
                }
                break;
        }

        LaunchTracer.end(InitActivity.class);
    }

    /**
     * 读取Intent消息
     */
    private void readIntentMessages() {
        hasUMessage = getIntent().getBooleanExtra("hasMessage", false);
        if (hasUMessage) {
            customMessage = getIntent().getStringExtra("customMessage");
            textMessage = getIntent().getStringExtra("textMessage");
        }
    }

    /**
     * 检查登录状态
     */
    private void checkLoginState() {
         //检测是否需要重新登录
        if (checkReLogin()) {
            pageState = 1;
            navigateByState();
            return;
        }
        //检测是否登录
        boolean isLogged = AppHelper.getTenementStore().getBoolean("Logged", false);
        if (!isLogged) {
            pageState = 1;
            navigateByState();
            return;
        }
        // Reached only after the forced relogin and Logged checks have passed; a completed login
        // with a stored user row routes straight to the main page.
        if (InitLoginCompatible.getInstance().getState() == InitLoginCompatible.State.Logged &&
                App.getInstance().getCurrentUser() != null) {//已登录
            pageState = 2;
            navigateByState();
            return;
        }
        if (!NetworkUtils.isConnected() && App.getInstance().getCurrentUser() != null) {//已登录，但是无网络
            pageState = 2;
            // With no network but a stored user, the state becomes Offline, so navigateByState
            // falls through to the main page.
            InitLoginCompatible.getInstance().setState(InitLoginCompatible.State.Offline, false);
            navigateByState();
            return;
        }
        pageState = 2;
        // Only the remaining case, logged before but not yet confirmed, reloads through
        // SplashPresenter and waits on the handler.
        presenter = new SplashPresenter(this);
        presenter.reload();
        // Navigation runs after 500 ms, or once the reload has answered if that takes longer.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.onDestroy();
        }

        if(handler != null ){
            // Pending polls are removed and the handler is nulled, so no delayed message navigates
            // from a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        LaunchTracer.start(InitActivity.class);

        StatusBarUtil.makeImmersive(this);
        StatusBarUtil.applyStatusBarStyle(this);

        // Config is initialized and intent extras are read before the privacy dialog, whose
        // callback is the only path into checkLoginState.
        AppConfigInitializer.init(InitActivity.this);

        readIntentMessages();

        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(InitActivity.this, new Action() {
            @Override
            public void execute() {
                checkLoginState();
            }
        });
        dialog.checkPrivacyAgreement();
    }


    /**
     * The body is empty and super is not called, so back presses are ignored on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
