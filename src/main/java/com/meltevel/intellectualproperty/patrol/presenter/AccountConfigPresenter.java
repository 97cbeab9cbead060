/*
 * Fetches the account configuration for a community and auth code, stores the raw reply and shows
 * the reloaded auth settings. loadAccount records whether a wait dialog is wanted, checks
 * connectivity, then calls AccountApi.requestData with itself as the callback. start, onSuccess
 * and onFailure all read that same showProgress flag, so the dialog is shown and dismissed only
 * when the caller asked for it.
 */
package com.meltevel.intellectualproperty.patrol.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.module.patrol.contract.AccountView;
import com.meltevel.intellectualproperty.utils.DbTools;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

/**
 * 账号配置
 */

public class AccountConfigPresenter implements AccountApi.DoorCallback {
    private AppCompatActivity activity;
    private AccountView view;
    /**
     * Set by each loadAccount call before the request is sent, so start and hideLoading see the
     * value for the current request.
     */
    private boolean showProgress;

    public AccountConfigPresenter(AppCompatActivity activity, AccountView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        if (showProgress) {
            TipDialogs.showWaitDialog(activity, R.string.geting);
        }
    }

    private void hideLoading() {
        if (!showProgress) return;
        // Dismissal is posted to the UI thread, so it works even when the callback runs off the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialogs.dismissWaitDialog();
            }
        });
    }

    @Override
    public void onSuccess(String obj) {
        hideLoading();
        if (view != null) {
            try {
                // The reply string is saved unchanged under accountConfig before loadAuthConfig is
                // called. Any exception here is only printed, and the view gets no call.
                DbTools.putString("accountConfig", obj);
                AuthConfig authConfig = AppSession.getInstance().loadAuthConfig();
                view.showAccount(authConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        if (view != null) {
            view.showError(msg);
        }
    }

    public void loadAccount(boolean showProgress, String communityId, String authCode) {
        this.showProgress = showProgress;
        if (NetworkUtils.isConnected(activity)) {
            AccountApi.requestData(communityId, authCode, this);
        } else {
            if (view != null) {
                AppSession.getInstance().loadAuthConfig();
                view.showError(activity.getString(R.string.net_unconnect_check));
            }
        }
    }
}
