/*
 * Updates the payment state of a work-order fee. updateJobPayState serializes the parameter map to
 * JSON, signs it with the current timestamp, and sends the JSON and a signed updateJobPayState URL
 * through VisitPresenter.request. The VisitPresenter is built with mView after attachView, so
 * results go to the attached PropertySaveView.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.property.callback.PropertySaveView;
import com.meltevel.intellectualproperty.job.presenter.VisitPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.SystemUtil;
import com.meltevel.intellectualproperty.utils.UrlUtil;

import java.util.Map;

/**
 * <pre>
 *
 * 类描述：更新消费状态
 *
 * </pre>
 */
public class UpdatePayStatePresenter extends BasePresenter<PropertySaveView> {
    private VisitPresenter model;
    private AppCompatActivity activity;

    public UpdatePayStatePresenter(AppCompatActivity activity, PropertySaveView view) {
        this.activity = activity;
        attachView(view);
        model = new VisitPresenter(activity, mView);
    }

    public void updateJobPayState(Map<String, String> parameters) {
        String parameter = JsonUtils.toJson(parameters);
        UrlUtil.urlEncode(parameter);
        String t = "" + DateUtil.getCurrentTimestamp();
        Logger.log("时间:" + t);
        // The lower-case signature ties the JSON to this t, and the URL below reuses the same t.
        String sign = SystemUtil.buildSignature(parameter, t).toLowerCase();
        Logger.log("sign:" + sign);
        // The URL is the endpoint name, then ApiConfig.timeParam, the timestamp, and &sign= with
        // the signature.
        String url = "updateJobPayState" + ApiConfig.timeParam + t + "&sign=" + sign;
        model.request(parameter, url);
    }
}
