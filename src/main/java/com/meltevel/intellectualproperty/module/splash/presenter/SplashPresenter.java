/*
 * Silently logs in again using the account and password saved in the MMKV tenement store. On
 * success it replaces the locally stored unit list and user record in the greenDAO session on a
 * background thread. Each outcome is reported only by moving InitLoginCompatible through Logging
 * to Logged, Offline or LoginFailure. No view is touched directly. reload drives the whole flow,
 * and onDestroy has nothing to release.
 */
package com.meltevel.intellectualproperty.module.splash.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ThreadUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.config.InitLoginCompatible;
import com.meltevel.intellectualproperty.data.UserRepository;
import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.shared.view.NoticeView;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.meltevel.intellectualproperty.utils.JsonUtils;

import java.util.ArrayList;

public class SplashPresenter implements NoticeView {

    /**
     * Kept only to pass to UserRepository.login.
     */
    private Context context;
    private UserRepository userRepository;

    public SplashPresenter(Context context) {
        this.context = context;
        this.userRepository = UserRepository.getInstance();
    }

    @Override
    public void onDestroy() {
    }


    @Override
    public void reload() {
        MMKV manager = AppHelper.getTenementStore();
        String account = manager.getString("Account", "");
        String pwd = manager.getString("Password", "");
        // Both stored values must be non-empty. If either is missing, no request is made and the
        // state goes straight to LoginFailure through onLoginError("").
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(pwd)) {
            // Logging is set before the request, so observers see a login in progress until one of
            // the final states replaces it.
            InitLoginCompatible.getInstance().changeState(InitLoginCompatible.State.Logging, true);
            userRepository.login(context, account, pwd, new ApiCallbacks.RequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(String failureCode, final String failureMessage) {
                    onLoginError(failureMessage);
                }

                @Override
                public void onComplete(final String response) {
                    // JSON parsing and database writes run off the calling thread. Any exception
                    // thrown in doInBackground reaches onFail, which reports LoginFailure because
                    // the empty message cannot match the network-error text.
                    ThreadUtils.execute(new ThreadUtils.ThreadTask<String>() {
                        @Override
                        public void onFail(Throwable e) {
                            onLoginError("");
                        }

                        @Override
                        public String doInBackground() throws Throwable {
                            JSONObject jsonObject = JSON.parseObject(response);
                            // The unit table is replaced only when the response carries punitList.
                            // Otherwise the previously stored units are kept. deleteAll runs
                            // before insertInTx so that old and new rows never mix.
                            if (jsonObject.containsKey("punitList")) {
                                ArrayList<Punit> punitList = JsonUtils.parseList(jsonObject.getString("punitList"), Punit.class);
                                AppSession.getInstance().getDaoSession().getPunitDao().deleteAll();
                                AppSession.getInstance().getDaoSession().getPunitDao().insertInTx(punitList);
                            }
                            // The user table is always cleared and refilled with exactly one
                            // record parsed from the whole response.
                            UserBean userBean = JsonUtils.parseObject(UserBean.class, response);
                            AppSession.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                            AppSession.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
                            // The result is ignored; onSuccess only needs to know that the writes
                            // finished.
                            return null;
                        }

                        @Override
                        public void onSuccess(String result) {
                            onLoginSuccess();
                        }
                    });
                }
            });
        } else {
            onLoginError("");
        }
    }

    private void onLoginError(String loginError) {
        // loginError must be non-null because equals is called on it. Offline is chosen only when
        // the message is exactly this network-error text and a current user already exists. A
        // network failure with a cached user gives Offline. The same failure with no user, or any
        // other error, gives LoginFailure.
        if (loginError.equals("网络请求错误") && App.getInstance().getCurrentUser() != null) {
            InitLoginCompatible.getInstance().changeState(InitLoginCompatible.State.Offline, true);
        } else {
            InitLoginCompatible.getInstance().changeState(InitLoginCompatible.State.LoginFailure, true);
        }
    }

    /**
     * Runs only after the unit and user records have been written, so observers of Logged can read
     * them.
     */
    private void onLoginSuccess() {
        InitLoginCompatible.getInstance().changeState(InitLoginCompatible.State.Logged, true);
    }
}
