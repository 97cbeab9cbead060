/*
 * Backs a screen that both lists the current user's auths and uploads a new one through
 * PMAuthApiService. Both operations take pmuid from the logged-in user, show a toast before the
 * request and hide progress after either outcome. The list is shown as parsed, without the
 * formatting that PMAuthListPresenter applies.
 */
package com.meltevel.intellectualproperty.pmauth.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.api.PMAuthApiService;
import com.meltevel.intellectualproperty.bean.auth.PMAuth;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.pmauth.contract.PMAuthCallback;
import com.meltevel.intellectualproperty.pmauth.contract.PMAuthView;
import com.meltevel.intellectualproperty.network.ApiCallbacks.RequestCallback;

import java.util.List;

public class PMAuthPresenter implements PMAuthCallback {
    private PMAuthView view;
    private PMAuthApiService apiService;

    public PMAuthPresenter(PMAuthView view) {
        this.view = view;
        apiService = PMAuthApiService.getInstance();
    }

    @Override
    public void loadAuthList() {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        // Returns silently when there is no user, so the view is left unchanged.
        if (user == null) return;

        view.showToast(view.getContext2().getString(R.string.geting));
        String pmuid = user.getPmuid();

        apiService.queryAuthList(view.getContext2(), pmuid, new RequestCallback() {
            @Override
            public void onError(String errorCode, String exception) {
                if (view == null) return;

                view.showLoadError(exception);
                view.hideProgress();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String result) {
                if (view == null) return;

                List<PMAuth> authList = JSON.parseArray(result, PMAuth.class);
                view.showAuthList(authList);
                view.hideProgress();
            }
        });
    }

    @Override
    public void submitPmAuth(String imgPath) {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) return;

        view.showToast(view.getContext2().getString(R.string.uping));
        String pmuid = user.getPmuid();

        apiService.uploadPmAuth(view.getContext2(), pmuid, imgPath, new RequestCallback() {
            @Override
            public void onError(String errorCode, String exception) {
                if (view == null) return;

                // The server's error text goes to the view unchanged, with no fallback message.
                view.showUploadError(exception);
                view.hideProgress();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String result) {
                if (view == null) return;

                // The response body is ignored; reaching onComplete alone counts as success.
                view.showUploadSuccess();
                view.hideProgress();
            }
        });
    }
}
