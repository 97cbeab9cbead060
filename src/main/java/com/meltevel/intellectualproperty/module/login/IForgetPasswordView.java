/*
 * Callback pair for the activate and reset screens: an error text or a result text.
 */
package com.meltevel.intellectualproperty.module.login;

/**
 * 激活账号 / 重置密码
 */
public interface IForgetPasswordView {
    void onError(String error);

    void onResetResult(String result);
}
