/*
 * Creates a new work-order fee record. addJobFee turns the parameter map into JSON, signs it with
 * the current timestamp, and passes the JSON and a signed URL to a PayPresenter. The constructor
 * builds that PayPresenter with mView, so attachView must run before it.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.property.callback.PropertyPayView;
import com.meltevel.intellectualproperty.job.presenter.PayPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.SystemUtil;
import com.meltevel.intellectualproperty.utils.UrlUtil;

import java.util.Map;

public class AddJobFeePresenter extends BasePresenter<PropertyPayView> {
    private PayPresenter model;
    private AppCompatActivity activity;

    public AddJobFeePresenter(AppCompatActivity activity, PropertyPayView view) {
        this.activity = activity;
        attachView(view);
        model = new PayPresenter(activity, mView);
    }

    /** 新增物业消费 */
    public void addJobFee(Map<String, String> parameters) {
        String parameter = JsonUtils.toJson(parameters);
        UrlUtil.urlEncode(parameter);
        String t = "" + DateUtil.getCurrentTimestamp();
        Logger.log("时间:" + t);
        // The signature covers the JSON body and this exact timestamp string t, and is lower-cased
        // before use, so the URL must carry the same t.
        String sign = SystemUtil.buildSignature(parameter, t).toLowerCase();
        Logger.log("sign:" + sign);
        // Example: with t = 12345 and sign abc, the URL is addJobFee, then ApiConfig.timeParam,
        // then 12345&sign=abc.
        String url = "addJobFee" + ApiConfig.timeParam + t + "&sign=" + sign;
        model.request(parameter, url);
    }


}
