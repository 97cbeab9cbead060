/*
 * Loads one page of vehicles for the current user's project, sending the page number and keyword
 * as given, and passes the parsed CarInfo list to the view. The presenter keeps no paging state,
 * so the caller picks the page and decides what to do with each result. Both outcomes call
 * hideLoading while onStart shows nothing, so the caller must start any loading indicator.
 */
package com.meltevel.intellectualproperty.mvp.carquery.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.carquery.CarInfo;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.carquery.view.CarQueryView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目登记的车辆，分页；关键字匹配车牌、车主或手机号
 */
public class CarQueryPresenter extends BasePresenter<CarQueryView> {
    private final Context context;
    private final SignedHttpClient client = new SignedHttpClient();

    public CarQueryPresenter(Context context, CarQueryView view) {
        this.context = context;
        attachView(view);
    }

    /**
     * Needs a logged-in user, because the user's punitId and pmuid are read without a null check.
     */
    public void getCarList(int page, String keyword) {
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("page", page);
        params.put("keyword", keyword);
        client.postMapAsJson(context, "getCarList", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                // view is null once the screen has detached, and the late reply is then dropped.
                if (view == null) return;
                view.hideLoading();
                view.showCars(JSON.parseArray(response, CarInfo.class));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                view.hideLoading();
                view.onError(msg);
            }
        });
    }
}
