/*
 * Sends a signed door-channel request and hands the parsed guard list back to an
 * ArticleRefreshView. loadDoorChannels turns the parameters into JSON, signs them with the current
 * timestamp and builds the request address. Only while the device is connected does it pass itself
 * to AccountApi.requestData as the callback. That path ends in onSuccess, which parses the
 * response into GuardBean objects, or in onFailure, which forwards the message; both skip the view
 * when it is null.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.greendao.entity.GuardBean;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleRefreshView;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.NetworkUtils;
import com.meltevel.intellectualproperty.utils.SystemUtil;
import com.meltevel.intellectualproperty.utils.UrlUtil;

import java.util.ArrayList;
import java.util.Map;

public class DoorPresenter implements AccountApi.DoorCallback {
    private Context context;
    private ArticleRefreshView view;

    public DoorPresenter(Context context, ArticleRefreshView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void onFailure(String msg) {
        try {
            if (view != null) {
                view.onGuardsLoadFailed(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response) {
        // A parse failure or a view exception is printed and reported to the view as a failure.
        try {
            if (view != null) {
                ArrayList<GuardBean> list = JsonUtils.parseList(response, GuardBean.class);
                view.onGuardsLoaded(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(e.getMessage());
        }
    }

    public void loadDoorChannels(Map<String, String> params) {
        String json = JsonUtils.toJson(params);
        UrlUtil.urlEncode(json);


        // One timestamp string is used for both the signature and the address, so the two always
        // carry the same value.
        String times = DateUtil.getCurrentTimestamp() + "";
        Logger.log("时间:" + times);
        String signature = SystemUtil.buildSignature(json, times);
        // The signature is lowercased before it is appended as the sign value.
        String sign = signature.toLowerCase();
        Logger.log("sign:" + sign);
        String getDoorChannel = "getDoorChannel";
        // The address is the method name, the app key and the timestamp joined directly, followed
        // by the sign parameter.
        String url = getDoorChannel + ApiConfig.appKey + times + "&sign=" + sign;


        // When the device is offline no request is made and neither callback runs, so the view
        // gets no failure notice.
        if (NetworkUtils.isConnected(context)) {
            AccountApi.requestData(json, url, this);
        }

    }
}
