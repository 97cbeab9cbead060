/*
 * Resolves the owners of a room scanned from an owner pass code and drives the view's page states.
 * getOwnerInfo posts the user ids and the room id through a new SignedHttpClient, using the view's
 * own Context. The callback switches the view to loading on start, then either to content with the
 * parsed owner list or to the error state with the server message. onDestroy clears the view
 * field, and after that each callback step returns early.
 */
package com.meltevel.intellectualproperty.mvp.passcode.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.bean.passcode.PassCodeOwnerInfo;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.passcode.contract.PassCodeOwnerInfoPresenter;
import com.meltevel.intellectualproperty.mvp.passcode.contract.PassCodeOwnerInfoView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the owners of a scanned room; an empty reply reaches the view as null.
 */
public class PassCodeOwnerInfoPresenterImpl implements PassCodeOwnerInfoPresenter {

    private PassCodeOwnerInfoView view;

    public PassCodeOwnerInfoPresenterImpl(PassCodeOwnerInfoView view) {
        this.view = view;
    }

    @Override
    public void getOwnerInfo(int ruid) {
        UserBean user = App.getInstance().getCurrentUser();
        // Returns without a request when no user is logged in or the presenter was already
        // destroyed, and in that case the view gets no state change.
        if (view == null || user == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("ruid", ruid);
        new SignedHttpClient().postMapAsJson(view.getViewContext(), "getPassCodeOwnerInfo", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                view.showLoadingState();
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                List<PassCodeOwnerInfo> owners = JSON.parseArray(response, PassCodeOwnerInfo.class);
                // The content state is set before the list is delivered, even when the list is
                // empty or null.
                view.showContentState();
                view.showOwnerInfo(owners);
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
