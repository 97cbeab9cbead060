/*
 * Tears down a logged-in session and routes back to the login page. logout clears the login state,
 * stores, push alias and database tables. logoutAndReset wraps it with session and counter resets
 * and an optional push token reset. The two navigation methods call logoutAndReset and then open
 * login: one from any context with a message, one from an activity through ThreadUtils.
 */
package com.meltevel.intellectualproperty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.session.state.SessionState;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.config.InitLoginCompatible;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.module.login.LoginActivity;
import com.meltevel.intellectualproperty.module.main.presenter.UploadAppVerPresenter;
import com.meltevel.intellectualproperty.push.PushHelper;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.meltevel.intellectualproperty.utils.DbTools;
import com.meltevel.community.common.util.ThreadUtils;
import com.meltevel.intellectualproperty.utils.UserPrefsUtils;

import org.android.agoo.huawei.HMSConfigManager;

/**
 * Description: 登录跳转辅助类
 *
 */
public class LoginNavigator {
    /**
     * 清除登录信息
     *
     * @param context   上下文
     * @param clearAuth 清除权限
     */
    public static void logout(Context context, boolean clearAuth) {
        InitLoginCompatible.getInstance().setState(InitLoginCompatible.State.NotLogin, false);
        DbTools.clearAll();
        MMKV store = AppHelper.getTenementStore();
        store.remove("Logged");
        store.remove("Password");


        // The user is read before its table is cleared below, because the push alias comes from
        // that row; doing it the other way round would make getCurrentUser return null and skip
        // alias removal.
        UserBean currentUser = App.getInstance().getCurrentUser();
        if (currentUser != null) {
            if(!StringUtils.isEmpty(currentUser.getAlias()) && !StringUtils.isEmpty(currentUser.getAliasType())){
                PushHelper.deleteAlias2(context, currentUser.getAlias(), currentUser.getAliasType());
            }
        }

        AppSession.getInstance().getDaoSession().getMessageDao().deleteAll();
        AppSession.getInstance().getDaoSession().getMenuFunctionDao().deleteAll();
        AppSession.getInstance().getDaoSession().getUserBeanDao().deleteAll();
        AppSession.getInstance().getDaoSession().getPunitUseConfigDao().deleteAll();
        AppSession.getInstance().getDaoSession().getHistoryWorkbenchDao().deleteAll();
        AppSession.getInstance().getDaoSession().getHistoryMineDao().deleteAll();
        // With clearAuth false the FunctionAuthDao rows survive logout; logoutAsync passes true
        // and navigateToLoginWithMessage passes false.
        if (clearAuth) {
            AppSession.getInstance().getDaoSession().getFunctionAuthDao().deleteAll();
        }
    }

    public static void logoutAndReset(Context context, boolean clearAuth, boolean resetToken) {
        // SessionState is deactivated before logout clears data, and the counter is reset to zero
        // afterward.
        SessionState.setActive(false);
        logout(context, clearAuth);
        UserPrefsUtils.setCount(context, 0);

        // resetToken also clears the HMSConfigManager token and uploads the app version through
        // UploadAppVerPresenter.
        if (resetToken) {
            HMSConfigManager.getInstance().cleanToken();//清除华为token
            new UploadAppVerPresenter(context).uploadAppVersion();//更新app版本号
        }
    }

    /**
     * 跳转登录
     */
    public static void navigateToLoginWithMessage(Context context, String message, boolean resetToken) {
        // Returns early when login is already on top, so repeated calls neither log out again nor
        // stack login pages.
        if (ActivityStack.getTopActivity() instanceof LoginActivity) {
            return;
        }
        logoutAndReset(context, false, resetToken);
        ActivityStack.finishAll();
        String account = AppHelper.getTenementStore().getString("Account", "");
        // An empty message is replaced by R.string.login_other.
        if (StringUtils.isEmpty(message)) {
            message = context.getString(R.string.login_other);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the route start from a non-activity context, since every
        // activity was just finished.
        ARouter.getInstance().build("/Account/Login")
                .withString("loginAccount", account)
                .withString("data", message)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * 退出登录
     */
    public static void logoutAsync(final Activity activity) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Clears auth tables and the push token, then finishes every other activity before
                // opening login with the stored account, and finishes the caller last.
                logoutAndReset(activity, true, true);

                String account = AppHelper.getTenementStore().getString("Account", "");
                ActivityStack.finishAllExcept(activity.getClass());
                ARouter.getInstance().build("/Account/Login").withString("loginAccount", account).navigation();
                activity.finish();
            }
        });
    }
}
