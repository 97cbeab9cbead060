/*
 * Loads the fee details of a work order. getJobFeeDetails converts the parameter map to JSON,
 * signs it with the current timestamp, and passes the JSON and a signed getJobFeeDetails URL to
 * FeeListPresenter.request. The FeeListPresenter is constructed with mView after attachView, so
 * results reach the attached view.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import android.content.Context;

import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.property.callback.PropertyJobFeeView;
import com.meltevel.intellectualproperty.job.presenter.FeeListPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.SystemUtil;
import com.meltevel.intellectualproperty.utils.UrlUtil;

import java.util.Map;

/**
 * <pre>
 *
 * 类描述：工单消费详情
 *
 * </pre>
 */
public class JobFeeDetailPresenter extends BasePresenter<PropertyJobFeeView> {
    private FeeListPresenter model;

    public JobFeeDetailPresenter(Context activity, PropertyJobFeeView view) {
        attachView(view);
        model = new FeeListPresenter(activity, mView);
    }

    public void getJobFeeDetails(Map<String, String> parameters) {
        String parameter = JsonUtils.toJson(parameters);
        UrlUtil.urlEncode(parameter);
        String t = "" + DateUtil.getCurrentTimestamp();
        Logger.log("时间:" + t);
        // The lower-cased signature is computed from the JSON and t, and the URL below must reuse
        // that same t.
        String sign = SystemUtil.buildSignature(parameter, t).toLowerCase();
        Logger.log("sign:" + sign);
        // The URL is the endpoint name, ApiConfig.timeParam, the timestamp, then &sign= and the
        // signature.
        String url = "getJobFeeDetails" + ApiConfig.timeParam + t + "&sign=" + sign;
        model.request(parameter, url);
    }
}
