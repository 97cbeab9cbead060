/*
 * Edits one resident: loadPeopleDetail fetches the record, updatePeople sends the edited fields,
 * and onAttrTypeChosen fetches the choices for one attribute type. The first two go through
 * PeopleModel callbacks. The third builds its request directly and ties it to the view's context
 * cast to LifecycleOwner. Every callback checks view again, and onDestroy clears it.
 */
package com.meltevel.intellectualproperty.mvp.people.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.intellectualproperty.bean.common.PeopleAttr;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.people.contract.PeopleDetailView;
import com.meltevel.intellectualproperty.people.contract.PeopleEditPresenter;
import com.meltevel.intellectualproperty.people.model.PeopleModel;
import com.rxjava.rxlife.f_2;

import java.util.List;

import rxhttp.k;

/**
 * 编辑住户：加载住户信息（getPeopleById），保存修改（updatePeopleById），加载各类人员属性供选择
 */
public class HouseHoldModifyPresenter implements PeopleEditPresenter {

    private PeopleDetailView view;

    public HouseHoldModifyPresenter(PeopleDetailView view) {
        this.view = view;
    }

    @Override
    public void loadPeopleDetail(Integer peopleId) {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        // The response is parsed by fastjson into a single ManagerMemberBean for
        // showManagerMember.
        PeopleModel.getInstance().getPeopleById(view.getContext(), user.getPunitId(), peopleId, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view != null) view.showMessage(view.getContext().getString(R.string.geting));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.showManagerMember(JSON.parseObject(response, ManagerMemberBean.class));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                view.showError(msg);
            }
        });
    }

    @Override
    public void updatePeople(Integer peopleId, String buId, String burId, String name, int type, String mobile, boolean openDoorPush, String idCard, int cardType, int gender, String nationCode, String nationalityCode, String birthPlace, String dateOfBirth, int houseType, String checkInTime, int pcategory, String houseSepState, String comeTime, String engSurname, String engName, String visaValidPeriod, int isAdmin, List<AuthBean> dchList) {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        // The model takes peopleId first, then the user's punitId and pmuid, and then the form
        // fields in the order of this method's own parameters; dchList is passed along as given.
        PeopleModel.getInstance().updatePeople(view.getContext(), peopleId, user.getPunitId(), user.getPmuid(), buId, burId, name, type,
                mobile, openDoorPush, idCard, cardType, gender, nationCode, nationalityCode, birthPlace, dateOfBirth, houseType,
                checkInTime, pcategory, houseSepState, comeTime, engSurname, engName, visaValidPeriod, isAdmin, dchList,
                new ApiCallbacks.RequestCallback() {
                    @Override
                    public void onStart() {
                        if (view != null) view.showLoading(view.getContext().getString(R.string.uping));
                    }

                    @Override
                    public void onComplete(String response) {
                        if (view == null) return;
                        view.hideLoading();
                        // Success shows a fixed save-succeeded title with the server's response
                        // text as the body.
                        view.showPrompt("保存成功", response);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (view == null) return;
                        view.hideLoading();
                        view.showError(msg);
                    }
                });
    }

    @Override
    public void onAttrTypeChosen(final PeopleAttrType attrType) {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        // view.getContext() must return something that implements LifecycleOwner, such as an
        // AppCompatActivity; any other context throws ClassCastException before any request is
        // built.
        LifecycleOwner owner = (LifecycleOwner) view.getContext();
        k.p("getPeopleAttrTypeList")
                .c("pmuid", user.getPmuid())
                .c("punitId", user.getPunitId())
                .c("type", attrType.getVal())
                .i(PeopleAttr.class)
                .doOnSubscribe(d -> {
                    if (view == null) return;
                    view.showLoading(view.getContext().getString(R.string.geting));
                })
                .to(f_2.c(owner))
                .a(attrs -> {
                    if (view == null) return;
                    view.hideLoading();
                    // attrType goes back with the list so the view knows which attribute the
                    // choices belong to.
                    view.showPeopleAttrs(attrType, attrs);
                }, e -> {
                    if (view == null) return;
                    view.hideLoading();
                    view.showError(e.getMessage());
                });
    }

    @Override
    public void onDestroy() {
        // Clearing the view turns every pending callback above into a no-op.
        view = null;
    }
}
