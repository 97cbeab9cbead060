/*
 * Loads the units for the current user, optionally filtered by a keyword, and shows them in a
 * PunitListView. showStatus returns early when the view or the user is missing, and otherwise
 * calls PunitRepo.loadPunits with the user's pmuid. The callback then shows either the parsed
 * Punit list or the error message. The loading indicator is shown and hidden only when isRefresh
 * is true, so a load that is not a refresh runs without it. onDestroy nulls the view, and each
 * callback checks it before use.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.PatrolStatusView;
import com.meltevel.intellectualproperty.patrol.view.PunitListView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.repository.PunitRepo;

import java.util.List;

public class PunitListPresenter implements PatrolStatusView {

    private PunitListView view;
    private PunitRepo punitRepo;

    public PunitListPresenter(PunitListView view) {
        this.view = view;
        punitRepo = PunitRepo.getInstance();
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void showStatus(boolean isRefresh, String keyword) {
        if (view == null) return;
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) {
            return;
        }
        String pmuid = user.getPmuid();
        punitRepo.loadPunits(view.getContext2(), pmuid, keyword, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                // A refresh shows the indicator at the start, and both onComplete and onError hide
                // it, so every show has a matching hide.
                if (isRefresh) view.showLoading();
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                // The response body is parsed as a JSON array of Punit objects and passed on as it
                // is, even when the list is empty.
                List<Punit> units = JSON.parseArray(response, Punit.class);
                view.showPunits(units);
                if (isRefresh) view.hideLoading();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (view == null) return;
                // Errors show the server message and end a refresh's loading indicator.
                view.showMessage10(errMsg);
                if (isRefresh) view.hideLoading();
            }
        });
    }
}
