/*
 * Presenter for the channel authorization page. It loads door channels with getDoorChannelList,
 * loads one person through PeopleModel, and saves a person's details together with that person's
 * channel authorizations through PeopleModel.updatePeople. Every callback checks view for null
 * again before using it.
 */
package com.meltevel.intellectualproperty.module.menu.channel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.people.model.PeopleModel;

import java.util.ArrayList;
import java.util.Map;

import androidx.lifecycle.LifecycleOwner;

/**
 * 通道授权：查询开门通道，查询人员信息，保存人员的通道授权
 */
public class ChannelAuthPresenter extends BasePresenter<ChannelAuthView> {
    /**
     * Used for strings, for the PeopleModel calls and, cast to LifecycleOwner, for the channel
     * request. A context that is not a LifecycleOwner makes getChannelList throw
     * ClassCastException.
     */
    private Context context;

    public ChannelAuthPresenter(Context context, ChannelAuthView view) {
        this.context = context;
        attachView(view);
    }

    /**
     * 开门通道列表
     *
     * @param params punitId
     */
    public void getChannelList(Map<String, String> params) {
        // Each map entry is passed to the request builder by key and value; an empty map adds
        // none.
        rxhttp.k request = rxhttp.k.p("getDoorChannelList");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.c(entry.getKey(), entry.getValue());
        }
        request.i(JsonObject.class)
                .to(com.rxjava.rxlife.f_2.c((LifecycleOwner) context))
                .a(list -> {
                    if (view == null) return;
                    // An empty or null list calls onPageEmpty and then still calls onSuccess, so
                    // the view also receives an empty list.
                    if (list == null || list.isEmpty()) {
                        view.onPageEmpty();
                    }
                    // Always a fresh ArrayList, so the view gets a list separate from the
                    // response.
                    view.onSuccess(list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list));
                }, error -> {
                    if (view != null) view.onChannelFailed(error.getMessage());
                });
    }

    /**
     * 人员信息
     */
    public void getMemberDetail(String punitId, Integer peopleId) {
        PeopleModel.getInstance().getPeopleById(context, punitId, peopleId, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                // fastjson parses the response as one ManagerMemberBean. A parse failure throws
                // inside this callback instead of reaching onRequestFailed.
                view.setMember(JSON.parseObject(response, ManagerMemberBean.class));
            }

            @Override
            public void onError(String code, String msg) {
                if (view != null) view.onRequestFailed(msg);
            }
        });
    }

    /**
     * 保存人员信息与通道授权
     *
     * @param admin 0-非管理员，1-管理员，-1-不修改
     */
    public void saveMemberAuth(String punitId, Integer peopleId, String buId, String burId, String name, String type, String mobile,
                               boolean openDoorPush, String idCard, int cardType, String gender, String nationCode,
                               String nationalityCode, String birthPlace, String dateOfBirth, int houseType, String checkInTime,
                               int pcategory, String houseSepState, String comeTime, String engLastName, String engName,
                               String visaValidPeriod, int admin, ArrayList<AuthBean> auths) {
        UserBean user = App.getInstance().getCurrentUser();
        // Returns without a message when no user is signed in or the view is gone, so nothing is
        // sent.
        if (user == null || view == null) return;
        // The uping text is shown as a message before the request is sent, because onStart does
        // nothing.
        view.showMessage(context.getString(R.string.uping));
        // pmuid comes from the signed-in user, not from the caller. type and gender arrive as
        // strings and are converted here: type "2" becomes 2, and an empty gender becomes -1.
        PeopleModel.getInstance().updatePeople(context, peopleId, punitId, user.getPmuid(), buId, burId, name, toInt(type, 0), mobile,
                openDoorPush, idCard, cardType, toInt(gender, -1), nationCode, nationalityCode, birthPlace, dateOfBirth, houseType,
                checkInTime, pcategory, houseSepState, comeTime, engLastName, engName, visaValidPeriod, admin, auths,
                new ApiCallbacks.RequestCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String response) {
                        if (view != null) view.onCommitSuccess();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) view.onSaveFailed(msg);
                    }
                });
    }

    /**
     * 人员信息里的数字字段；为空时用 def（性别 -1 为未选择）
     */
    private static int toInt(String value, int def) {
        try {
            // Null, empty or non-numeric text gives def, so toInt("abc", 0) is 0 and toInt("12",
            // 0) is 12. Surrounding spaces also make parseInt fail, which gives def.
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
