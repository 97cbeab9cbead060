/*
 * Fetches the parking channels of the current user's project filtered by a keyword, and passes the
 * parsed ParkChannel list, or the error message, to the view. The isFirst flag decides whether a
 * loading dialog frames the request, so later searches refresh quietly.
 */
package com.meltevel.intellectualproperty.mvp.common.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.unit.ParkChannel;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.itemmgr.ParkChannelView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前项目的停车场通道，按名称关键字过滤
 */
public class ParkChannelPresenter extends BasePresenter<ParkChannelView> {
    private final Context context;
    private final SignedHttpClient client = new SignedHttpClient();

    public ParkChannelPresenter(Context context, ParkChannelView view) {
        this.context = context;
        attachView(view);
    }

    /**
     * 首次加载显示等待框
     */
    public void getChannelList(String keyword, final boolean isFirst) {
        Map<String, Object> params = new HashMap<>();
        UserBean user = App.getInstance().getCurrentUser();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("keyword", keyword);
        client.postMapAsJson(context, "getParkChannelList", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view != null && isFirst) view.showLoading();
            }

            @Override
            public void onComplete(String response) {
                // A reply that arrives after the view has detached is dropped without hiding
                // anything.
                if (view == null) return;
                if (isFirst) view.hideLoading();
                view.showChannels(JSON.parseArray(response, ParkChannel.class));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                if (isFirst) view.hideLoading();
                view.showError(msg);
            }
        });
    }
}
