/*
 * Builds a signed request for the units that belong to a pmuid and hands it to a PunitLoader,
 * which is created with the activity and the view and takes over from there. The parameters become
 * JSON and a timestamp is taken once. The lowercased signature over the JSON and that timestamp is
 * then appended to the address.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.mvp.main.presenter.PunitLoader;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleActionView;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.SystemUtil;
import com.meltevel.intellectualproperty.utils.UrlUtil;

import java.util.Map;

public class PunitPresenter extends BasePresenter<ArticleActionView> {

    private AppCompatActivity activity;
    private PunitLoader loader;

    public PunitPresenter(AppCompatActivity activity, ArticleActionView articleActionView) {
        this.activity = activity;
        // The view is handed to the loader; this constructor does not store it anywhere else.
        loader = new PunitLoader(activity, articleActionView);
    }

    public void loadPunits(Map<String, String> params) {
        String json = JsonUtils.toJson(params);
        UrlUtil.urlEncode(json);


        String times = DateUtil.getCurrentTimestamp() + "";
        Logger.log("时间:" + times);
        String signature = SystemUtil.buildSignature(json, times);
        String sign = signature.toLowerCase();
        Logger.log("sign:" + sign);
        String getPunitsByPmuid = "getPunitsByPmuid";
        // The address is built the same way as the door-channel request: method name, app key and
        // timestamp joined, then the sign value.
        String url = getPunitsByPmuid + ApiConfig.appKey + times + "&sign=" + sign;

        // Unlike the door-channel path, no connectivity check is made before the loader is called.
        loader.loadPunits(json, url);
    }
}
