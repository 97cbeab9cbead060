/*
 * Fetches the list of property supervisors. getPmList turns the parameter map into JSON, signs it
 * with the current timestamp, and passes the JSON and a signed getPMList URL to
 * PropertyMemberPresenter.request. That presenter is created in the constructor from mView after
 * attachView, so it reports to the same view.
 */
package com.meltevel.intellectualproperty.workorder.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.property.callback.PropertyMemberListView;
import com.meltevel.intellectualproperty.job.presenter.PropertyMemberPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.SystemUtil;
import com.meltevel.intellectualproperty.utils.UrlUtil;

import java.util.Map;

/**
 * <pre>
 *
 * 类描述：物业主管
 *
 * </pre>
 */
public class PmListPresenter extends BasePresenter<PropertyMemberListView> {
    private PropertyMemberPresenter model;
    private AppCompatActivity activity;

    public PmListPresenter(AppCompatActivity activity, PropertyMemberListView view) {
        this.activity = activity;
        attachView(view);
        model = new PropertyMemberPresenter(activity, mView);
    }

    public void getPmList(Map<String, String> parameters) {
        String parameter = JsonUtils.toJson(parameters);
        UrlUtil.urlEncode(parameter);
        String t = "" + DateUtil.getCurrentTimestamp();
        Logger.log("时间:" + t);
        // The signature is over the JSON and the timestamp string, and is lower-cased. The URL
        // must carry this same t, or the two no longer correspond.
        String sign = SystemUtil.buildSignature(parameter, t).toLowerCase();
        Logger.log("sign:" + sign);
        // Unlike the method name, the endpoint is spelled getPMList. The URL appends timeParam,
        // the timestamp and &sign=.
        String url = "getPMList" + ApiConfig.timeParam + t + "&sign=" + sign;
        model.request(parameter, url);
    }

}
