/*
 * Builds a signed version-check request and hands it to a VersionPresenter created with the same
 * view, so results reach the view through that presenter.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.module.patrol.contract.VersionView;
import com.meltevel.intellectualproperty.patrol.presenter.VersionPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.SystemUtil;

import java.util.Map;

/**
 * Signs the version check request and hands it to VersionPresenter, which reports to the view.
 */
public class AppVersionPresenter extends BasePresenter<VersionView> {

    private VersionPresenter loader;

    public AppVersionPresenter(AppCompatActivity activity, VersionView view) {
        attachView(view);
        loader = new VersionPresenter(activity, view);
    }

    /**
     * @param params currentVer: 当前版本名
     */
    public void checkVersion(boolean showProgress, Map<String, String> params) {
        String json = JsonUtils.toJson(params);
        String times = DateUtil.getCurrentTimestamp();
        String sign = SystemUtil.buildSignature(json, times).toLowerCase();
        // The URL is the method name, the app key and the timestamp, followed by the lower-cased
        // signature of the JSON body and that same timestamp. showProgress is passed through
        // unchanged.
        String url = "getAppVersion" + ApiConfig.appKey + times + "&sign=" + sign;
        loader.checkVersion(showProgress, json, url);
    }
}
