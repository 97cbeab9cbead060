/*
 * Requests the account's permission configuration as a signed JSON request through an
 * AccountConfigPresenter. It forwards the resulting AuthConfig, or the error message, to the
 * attached AccountView. The request is built the same way as in BindPresenter, with
 * getAccountConfig as the endpoint prefix. refresh sends no request; it only asks the attached
 * view to update face data.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.mvp.main.view.AccountView;
import com.meltevel.intellectualproperty.patrol.presenter.AccountConfigPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.SystemUtil;

import java.util.Map;

/**
 * Loads the account's permissions (stored as "accountConfig") through AccountConfigPresenter.
 */
public class WorkBenchPresenter extends BasePresenter<AccountView> {

    private AccountConfigPresenter loader;

    public WorkBenchPresenter(AppCompatActivity activity, final AccountView view) {
        attachView(view);
        // Adapts the patrol-contract AccountView: a loaded AuthConfig becomes onPermissionUpdated,
        // and an error message becomes onAuthRefreshed.
        loader = new AccountConfigPresenter(activity, new com.meltevel.intellectualproperty.module.patrol.contract.AccountView() {
            @Override
            public void showAccount(AuthConfig authConfig) {
                view.onPermissionUpdated(authConfig);
            }

            @Override
            public void showError(String msg) {
                view.onAuthRefreshed(msg);
            }
        });
    }

    /**
     * @param showProgress 是否显示等待框
     * @param params       pmuid
     */
    public void load(boolean showProgress, Map<String, String> params) {
        String json = JsonUtils.toJson(params);
        String times = DateUtil.getCurrentTimestamp();
        // The body and the URL share one timestamp, which is also signed, so the two must not be
        // computed separately.
        String sign = SystemUtil.buildSignature(json, times).toLowerCase();
        String url = "getAccountConfig" + ApiConfig.appKey + times + "&sign=" + sign;
        loader.loadAccount(showProgress, json, url);
    }

    /**
     * 通知已录入的人脸信息刷新
     */
    public void refresh() {
        // The call is skipped when no view is attached.
        if (view != null) {
            view.requestFaceUpdate();
        }
    }
}
