/*
 * Submits an audit of a work order. checkJob serializes the parameter map to JSON, signs it with
 * the current timestamp, and hands the JSON and a signed checkJob URL to
 * AuditPresenter.submitAudit. The AuditPresenter is created in the constructor from mView after
 * attachView, so both presenters report to the same view.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.property.callback.PropertyTipView;
import com.meltevel.intellectualproperty.job.presenter.AuditPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.SystemUtil;
import com.meltevel.intellectualproperty.utils.UrlUtil;

import java.util.Map;

public class CheckJobPresenter extends BasePresenter<PropertyTipView> {
    private AuditPresenter model;
    private AppCompatActivity activity;

    public CheckJobPresenter(AppCompatActivity activity, PropertyTipView view) {
        this.activity = activity;
        attachView(view);
        model = new AuditPresenter(activity, mView);
    }

    /**
     * check job
     */
    public void checkJob(Map<String, String> parameters) {
        String parameter = JsonUtils.toJson(parameters);
        UrlUtil.urlEncode(parameter);
        String t = "" + DateUtil.getCurrentTimestamp();
        Logger.log("时间:" + t);
        // The signature depends on both the JSON and t; building t again between signing and the
        // URL would break the match between them.
        String sign = SystemUtil.buildSignature(parameter, t).toLowerCase();
        Logger.log("sign:" + sign);
        // The endpoint name comes first, then ApiConfig.timeParam, the timestamp and &sign= with
        // the lower-case signature.
        String url = "checkJob" + ApiConfig.timeParam + t + "&sign=" + sign;
        model.submitAudit(parameter, url);
    }
}
