/*
 * Resolves the staff member named by a scanned staff pass code and drives the view's page states.
 * The request carries the logged-in user's ids, plus the scanned id under staffPmuid. It needs its
 * own key because pmuid already holds the current user's id, and a second put would overwrite it.
 * The request goes through a new SignedHttpClient with the view's Context. The callback shows
 * loading on start, then either content with the parsed object or the error state with the server
 * message. onDestroy clears view, so any later callback does nothing.
 */
package com.meltevel.intellectualproperty.mvp.passcode.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.bean.passcode.PassCodePropertyInfo;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.passcode.contract.PassCodePropertyInfoPresenter;
import com.meltevel.intellectualproperty.mvp.passcode.contract.PassCodePropertyInfoView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the staff member of a scanned staff pass code; an empty reply reaches the view as null.
 */
public class PassCodePropertyInfoPresenterImpl implements PassCodePropertyInfoPresenter {

    private PassCodePropertyInfoView view;

    public PassCodePropertyInfoPresenterImpl(PassCodePropertyInfoView view) {
        this.view = view;
    }

    @Override
    public void getPropertyInfo(String pmuid) {
        UserBean user = App.getInstance().getCurrentUser();
        // No request is sent when the presenter was destroyed or no user is logged in.
        if (view == null || user == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        // the scanned staff member
        params.put("staffPmuid", pmuid);
        new SignedHttpClient().postMapAsJson(view.getViewContext(), "getPassCodePropertyInfo", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                view.showLoadingState();
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                // The reply is mapped onto a single PassCodePropertyInfo, and the content state is
                // shown even when that result is null.
                PassCodePropertyInfo info = JSON.parseObject(response, PassCodePropertyInfo.class);
                view.showContentState();
                view.showPropertyInfo(info);
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                view.showErrorState(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
