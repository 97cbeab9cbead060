/*
 * Drives the resident-registration approval screens: a paged list of applications, one
 * application's details, and approving or rejecting one. The list and the decision go through
 * ApprovalRepo, while the detail request uses this presenter's own client. All three share
 * Callback, which shows a wait dialog on start, calls hideLoading on either outcome, and then
 * parses the reply for the view. Each call needs a logged-in user, whose pmuid is read without a
 * null check.
 */
package com.meltevel.intellectualproperty.mvp.memberreg.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.MemberApplyBean;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.memberreg.view.MemberRegView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.repository.ApprovalRepo;

import java.util.HashMap;
import java.util.Map;

/**
 * 住户注册审批：申请列表、单个申请与通过/拒绝
 */
public class MemberRegPresenter extends BasePresenter<MemberRegView> {
    private final AppCompatActivity context;
    private final SignedHttpClient client = new SignedHttpClient();

    public MemberRegPresenter(AppCompatActivity context, MemberRegView view) {
        this.context = context;
        attachView(view);
    }

    /**
     * 全部状态的申请，按申请时间倒序
     */
    public void loadApplies(int page) {
        UserBean user = App.getInstance().getCurrentUser();
        // The repository gets the activity, the user's pmuid and the page, and its reply is parsed
        // as an array of applications.
        ApprovalRepo.getInstance().loadMemberRegs(context, user.getPmuid(), page, -1, "", new Callback() {
            @Override
            void onData(String response) {
                view.showApplies(JSON.parseArray(response, MemberApplyBean.class));
            }
        });
    }

    /**
     * Unlike the other calls, the project comes from the caller, while pmuid still comes from the
     * logged-in user.
     */
    public void loadApply(String punitId, int id) {
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("pmuid", user.getPmuid());
        params.put("punitId", punitId);
        params.put("id", id);
        client.postMapAsJson(context, "getMemberApplyDetail", params, new Callback() {
            @Override
            void onData(String response) {
                view.showApply(JSON.parseObject(response, MemberApplyBean.class));
            }
        });
    }

    public void check(final boolean accept, int id, String remark) {
        UserBean user = App.getInstance().getCurrentUser();
        ApprovalRepo.getInstance().approve(context, user.getPmuid(), id, accept, remark, new Callback() {
            @Override
            void onData(String response) {
                // A reply that isn't an object, or has no peopleId, yields null; for example
                // {"peopleId":42} on approval gives showChecked(true, 42).
                JSONObject result = JSON.parseObject(response);
                view.showChecked(accept, result != null ? result.getInteger("peopleId") : null);
            }
        });
    }

    /**
     * An inner class so each callback reads the current view; onData is reached only while the
     * view is still attached, so overrides need no null check.
     */
    private abstract class Callback implements ApiCallbacks.RequestCallback {

        abstract void onData(String response);

        @Override
        public void onStart() {
            if (view != null) TipDialogs.showWaitDialog(context, R.string.geting);
        }

        @Override
        public void onComplete(String response) {
            if (view == null) return;
            view.hideLoading();
            onData(response);
        }

        @Override
        public void onError(String code, String msg) {
            if (view == null) return;
            view.hideLoading();
            view.onError(msg);
        }
    }
}
