/*
 * Sends the login request through the same double-checked singleton and inherited postMapAsJson
 * that DataManager uses, building a new parameter map for each call.
 */
package com.meltevel.intellectualproperty.data;

import android.content.Context;

import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号接口
 */
public class UserRepository extends SignedHttpClient {
    private static volatile UserRepository instance;

    public static UserRepository getInstance() {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 登录，返回用户信息及 punitList
     */
    public void login(Context context, String account, String password, ApiCallbacks.RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The account goes out under the key mobile, and platform is always the fixed string "1";
        // the server sees only these key names, so renaming a key changes the request.
        params.put("mobile", account);
        params.put("password", password);
        params.put("platform", "1");
        postMapAsJson(context, "login", params, callback);
    }
}
