/*
 * Loads one resident registration application by id and project, shows its details and lets a
 * reviewer approve or reject it with an optional remark. The content stays invisible until
 * showApply fills it and stores the application, and click handling ignores taps until then.
 * Approve and reject buttons appear only when editing is allowed and the status is 0. After a
 * successful review it broadcasts a list refresh, opens the member result page when approved with
 * a returned person id, and closes.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.MemberApplyBean;
import com.meltevel.intellectualproperty.mvp.memberreg.presenter.MemberRegPresenter;
import com.meltevel.intellectualproperty.mvp.memberreg.view.MemberRegView;
import com.meltevel.intellectualproperty.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 住户注册审核：申请 "id"（项目 "punitId"）的详情，"editEnabled" 且待审核时可通过或拒绝
 */
@Route(path = "/Common/MemberCheck")
public class CommonMemberCheckActivity extends BaseMvpActivity<MemberRegView, MemberRegPresenter, BaseEvent> implements MemberRegView {

    @BindView(R.id.llContent)
    View llContent;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvHouse)
    TextView tvHouse;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.llAction)
    View llAction;

    private String punitId;
    /**
     * Defaults to 0 when no id extra is passed.
     */
    private int id;
    /**
     * Defaults to true when the extra is absent, so callers must pass false to make the screen
     * read-only.
     */
    private boolean editEnabled;
    private MemberApplyBean apply;

    @Override
    public int getLayoutId() {
        return R.layout.memberreg_activity_check;
    }

    @Override
    protected MemberRegPresenter createPresenter() {
        return new MemberRegPresenter(this, this);
    }

    @Override
    protected void readIntentExtras() {
        punitId = getIntent().getStringExtra("punitId");
        id = getIntent().getIntExtra("id", 0);
        editEnabled = getIntent().getBooleanExtra("editEnabled", true);
    }

    @Override
    public void initView() {
        setTitleText("注册审核");
        // INVISIBLE rather than GONE keeps the layout's space while the application loads.
        llContent.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void loadData() {
        presenter.loadApply(punitId, id);
    }

    @Override
    public void showApply(MemberApplyBean apply) {
        this.apply = apply;
        tvName.setText(apply.getName());
        tvMobile.setText(apply.getMobile());
        tvHouse.setText(apply.getBurName());
        tvType.setText(apply.getTypeStr());
        tvTime.setText(DateUtil.formatDateTime(apply.getApplyTime()));
        // Status 0 is pending and 1 approved; any other value is shown as rejected.
        tvState.setText(apply.getStatus() == 0 ? "待审核" : apply.getStatus() == 1 ? "已通过" : "已拒绝");
        // Example: editEnabled true with status 1 hides the actions, since only pending
        // applications can be reviewed here.
        llAction.setVisibility(editEnabled && apply.getStatus() == 0 ? View.VISIBLE : View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btnCall, R.id.btnAccept, R.id.btnRefuse})
    public void onViewClicked(View view) {
        // Guards every button until showApply has stored an application.
        if (apply == null) return;
        switch (view.getId()) {
            case R.id.btnCall:
                if (StringUtils.isEmpty(apply.getMobile())) return;
                startActivity(CallIntents.dial(apply.getMobile()));
                break;
            case R.id.btnAccept:
                // The remark is trimmed and sent even when empty.
                presenter.check(true, apply.getId(), etRemark.getText().toString().trim());
                break;
            case R.id.btnRefuse:
                presenter.check(false, apply.getId(), etRemark.getText().toString().trim());
                break;
        }
    }

    @Override
    public void showChecked(boolean accept, Integer peopleId) {
        showMessage("已完成审核");
        // Posted before finishing so list screens subscribed to this event can reload.
        EventBus.getDefault().post(new BaseEvent(Event.MEMBER_REG_APPLY_REFRESH));
        // The result page needs the new person id; it is skipped for rejections or when none comes
        // back.
        if (accept && peopleId != null) {
            ARouter.getInstance().build("/HouseHr/CheckMemberResult")
                    .withInt("peopleId", peopleId)
                    .withString("punitId", apply.getPunitId())
                    .navigation();
        }
        finish();
    }

    @Override
    public void showApplies(List<MemberApplyBean> list) {
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }
}
