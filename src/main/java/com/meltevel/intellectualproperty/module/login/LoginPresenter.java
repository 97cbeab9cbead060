/*
 * Posts the login parameters as JSON through UserRepository, then parses the response in a
 * ThreadUtils background task. The punitList field becomes Punit rows, and the whole response
 * becomes a UserBean. Each replaces everything stored in its table. The parsed unit list goes to
 * ILoginView.onSuccess. Parse or storage failures and server errors go to onError.
 */
package com.meltevel.intellectualproperty.module.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.common.util.ThreadUtils;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.data.UserRepository;
import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录：成功后保存用户与单位列表
 */
public class LoginPresenter {
    /**
     * 账号未激活
     */
    private static final String NOT_ACTIVATED = "9";

    private final Context context;
    private final ILoginView view;

    public LoginPresenter(Context context, ILoginView view) {
        this.context = context;
        this.view = view;
    }

    public void login(HashMap<String, String> params) {
        // A new HashMap<String, Object> is built from params, so the caller's map is left as it
        // was.
        UserRepository.getInstance().postMapAsJson(context, "login", new HashMap<String, Object>(params), new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(final String response) {
                ThreadUtils.execute(new ThreadUtils.ThreadTask<List<Punit>>() {
                    @Override
                    public List<Punit> doInBackground() throws Throwable {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Parsing happens before any delete, so a malformed response or punitList
                        // throws before the stored units are touched.
                        ArrayList<Punit> punitList = JsonUtils.parseList(jsonObject.getString("punitList"), Punit.class);
                        // The insert runs only after deleteAll has emptied the table. If
                        // insertInTx fails, the table stays empty and onFail runs.
                        AppSession.getInstance().getDaoSession().getPunitDao().deleteAll();
                        AppSession.getInstance().getDaoSession().getPunitDao().insertInTx(punitList);
                        // The UserBean is read from the full response, not from a sub-object, so
                        // the user fields sit at the top level of the same JSON that holds
                        // punitList.
                        UserBean userBean = JsonUtils.parseObject(UserBean.class, response);
                        AppSession.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                        AppSession.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
                        return punitList;
                    }

                    @Override
                    public void onSuccess(List<Punit> result) {
                        view.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // String.valueOf turns a null message into the text "null" instead of
                        // passing null on.
                        view.onError(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                // Code "9" is passed on as itself, so the view can recognise an unactivated
                // account. For example, onError("9", m) gives "9", while onError("3", "wrong
                // password") gives "wrong password".
                view.onError(NOT_ACTIVATED.equals(code) ? code : msg);
            }
        });
    }
}
