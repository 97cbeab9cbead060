/*
 * SendCodePresenter passes the raw response text to onSuccess and the failure text to onError.
 */
package com.meltevel.intellectualproperty.module.login;

/**
 * 发送验证码
 */
public interface ISendCodeView {
    void onSuccess(String msg);

    void onError(String error);
}
