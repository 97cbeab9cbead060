/*
 * Switches the account's current punit by posting the given params as a signed JSON request
 * through an ExecutePresenter. The constructor attaches the view and creates that loader, so it
 * must run before loadBindings. The loader's success and error are passed back to the attached
 * ArticleDetailView as refresh complete or refresh failed.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.config.ApiConfig;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleDetailView;
import com.meltevel.intellectualproperty.patrol.presenter.ExecutePresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.SystemUtil;

import java.util.Map;

/**
 * Binds the account to a punit (switches its current punit) through ExecutePresenter.
 */
public class BindPresenter extends BasePresenter<ArticleDetailView> {

    private ExecutePresenter loader;

    public BindPresenter(AppCompatActivity activity, final ArticleDetailView view) {
        attachView(view);
        // Adapts the patrol-contract callback to the main ArticleDetailView, so callers only ever
        // see onRefreshComplete or onRefreshFailed.
        loader = new ExecutePresenter(activity, new com.meltevel.intellectualproperty.module.patrol.contract.ArticleDetailView() {
            @Override
            public void onExecuteSuccess() {
                view.onRefreshComplete();
            }

            @Override
            public void onError(String message) {
                view.onRefreshFailed(message);
            }
        });
    }

    /**
     * @param params punitId, pmuid
     */
    public void loadBindings(Map<String, String> params) {
        String json = JsonUtils.toJson(params);
        String times = DateUtil.getCurrentTimestamp();
        // The signature covers the same JSON body and timestamp that are sent. The timestamp
        // placed in the URL must therefore be this same value, or the signature will not match.
        String sign = SystemUtil.buildSignature(json, times).toLowerCase();
        // The URL is the endpoint name, then the app key, then the timestamp, then the lowercase
        // signature as the sign query value.
        String url = "bind" + ApiConfig.appKey + times + "&sign=" + sign;
        loader.executeRequest(json, url);
    }
}
