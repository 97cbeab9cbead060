/*
 * Loads the current user's auth list for a list-only screen and formats it before display. It
 * takes pmuid from the logged-in user, shows a loading toast and queries PMAuthApiService. The
 * result or error message goes to the view, and progress is hidden in both cases. Each callback
 * checks the view for null first.
 */
package com.meltevel.intellectualproperty.pmauth.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.api.PMAuthApiService;
import com.meltevel.intellectualproperty.bean.auth.PMAuth;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.pmauth.contract.PMAuthListView;
import com.meltevel.intellectualproperty.pmauth.contract.PMAuthLoader;
import com.meltevel.intellectualproperty.network.ApiCallbacks.RequestCallback;

import java.util.List;

public class PMAuthListPresenter implements PMAuthLoader {
    private PMAuthListView view;
    private PMAuthApiService apiService;

    public PMAuthListPresenter(PMAuthListView view) {
        this.view = view;
        apiService = PMAuthApiService.getInstance();
    }

    @Override
    public void loadAuthList() {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        // With no user there is no request and no message to the view.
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
                // formatAuthList runs only on a non-empty list; a null or empty result reaches
                // showAuthList unformatted.
                if (authList != null && authList.size() > 0) {
                    authList = PMAuth.formatAuthList(authList);
                }
                view.showAuthList(authList);
                view.hideProgress();
            }
        });
    }
}
