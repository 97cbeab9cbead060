/*
 * Receives either the loaded account auth configuration or an error message.
 */
package com.meltevel.intellectualproperty.module.patrol.contract;

import com.meltevel.intellectualproperty.auth.AuthConfig;

/**
 * 账号配置回调
 */
public interface AccountView {
    void showAccount(AuthConfig authConfig);

    void showError(String msg);
}
