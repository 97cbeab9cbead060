/*
 * Loads the residents of one room page by page and deletes residents. The view calls it through
 * the PeopleListPresenter interface. Both requests go through the PeopleModel singleton with
 * onStart, onComplete and onError callbacks. The view reference is the only state: onDestroy nulls
 * it, and every callback checks it first, so responses after destruction do nothing.
 */
package com.meltevel.intellectualproperty.mvp.people.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.people.contract.ManagerMemberListView;
import com.meltevel.intellectualproperty.people.contract.PeopleListPresenter;
import com.meltevel.intellectualproperty.people.model.PeopleModel;

/**
 * 房间住户列表与搜索：分页加载房间住户，删除住户
 */
public class HouseHoldMemberListPresenter implements PeopleListPresenter {

    private ManagerMemberListView view;

    public HouseHoldMemberListPresenter(ManagerMemberListView view) {
        this.view = view;
    }

    /**
     * 房间 burId 的第 page 页住户，keyword 为姓名或手机号
     */
    @Override
    public void loadPeopleList(int burId, int page, String keyword, final boolean showProgress) {
        // Only the user's punitId goes with the list request; deletePeople also sends pmuid.
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        PeopleModel.getInstance().getPeopleList(view.getContext2(), user.getPunitId(), burId, page, keyword, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                // With showProgress false neither this toast nor the hideProgress calls below run.
                if (view != null && showProgress) view.showToast(view.getContext2().getString(R.string.geting));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                if (showProgress) view.hideProgress();
                // fastjson parses the response text as a JSON array of ManagerMemberBean.
                view.showManagerMembers(JSON.parseArray(response, ManagerMemberBean.class));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                if (showProgress) view.hideProgress();
                // List failures use showError5, while delete failures use showError.
                view.showError5(msg);
            }
        });
    }

    /**
     * Here hideProgress runs on both outcomes regardless of any flag, and the response text is
     * shown to the user as is through showToast2.
     */
    @Override
    public void deletePeople(int peopleId) {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        PeopleModel.getInstance().deletePeople(view.getContext2(), user.getPunitId(), user.getPmuid(), peopleId, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view != null) view.showToast(view.getContext2().getString(R.string.delete));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.hideProgress();
                view.showToast2(response);
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                view.hideProgress();
                view.showError(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
