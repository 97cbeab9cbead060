/*
 * Login screen callback that receives the saved unit list on success, or an error text.
 */
package com.meltevel.intellectualproperty.module.login;

import com.meltevel.intellectualproperty.greendao.entity.Punit;

import java.util.List;

/**
 * 登录
 */
public interface ILoginView {
    void onSuccess(List<Punit> data);

    /**
     * @param error 错误信息；账号未激活时为 "9"
     */
    void onError(String error);
}
