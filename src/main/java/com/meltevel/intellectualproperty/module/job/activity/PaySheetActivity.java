/*
 * Collects a fee name and amount for a job, shows job details passed as string extras, and submits
 * them through AddJobFeePresenter. The presenter answers through onPayLoaded with a PayBean, which
 * is handed in a Bundle to the QR code screen before this sheet finishes. The title bar's right
 * button opens the charging rules page with the "ruleUrl" extra. When "fromCompleteJob" is "yes",
 * the open job detail screen is closed as well.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.job.PayBean;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.property.callback.PropertyPayView;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.workorder.presenter.AddJobFeePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 工单收费：填写收费项目与金额，提交后打开收款二维码
 */
@Route(path = "/Job/PaySheet")
public class PaySheetActivity extends AppActivity implements PropertyPayView {

    @BindView(R.id.jobNo)
    TextView mJobNoText;
    @BindView(R.id.writePerson)
    TextView mWritePersonText;
    @BindView(R.id.writeTime)
    TextView mWriteTimeText;
    @BindView(R.id.phoneNum)
    TextView mPhoneText;
    @BindView(R.id.addr)
    TextView mAddrText;
    @BindView(R.id.feeName)
    EditText mFeeNameEdit;
    @BindView(R.id.money)
    EditText mMoneyEdit;

    private String jobId;
    private String ruleUrl;
    private String fromCompleteJob;
    private AddJobFeePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.job_activity_pay_sheet;
    }

    @Override
    public void initView() {
        setTitleText("工单收费");
        // Inflates the right-hand title button; initListener later finds the same R.id.info view
        // to attach its click handler.
        setTitleRightLayout(R.layout.layout_header_blue_btn_right);
        TextView rightText = mTitleRightLayout.findViewById(R.id.info);
        rightText.setText("收费标准");
    }

    @Override
    public void initData() {
        jobId = getIntent().getStringExtra("jobId");
        ruleUrl = getIntent().getStringExtra("ruleUrl");
        // Compared later against the string "yes", not read as a boolean.
        fromCompleteJob = getIntent().getStringExtra("fromCompleteJob");
        mJobNoText.setText(getIntent().getStringExtra("jobNo"));
        mWritePersonText.setText(getIntent().getStringExtra("writePerson"));
        String writeTime = getIntent().getStringExtra("writeTime");
        // writeTime arrives as numeric text; an empty value leaves the time blank, and non-numeric
        // text makes Long.parseLong throw.
        if (!StringUtils.isEmpty(writeTime))
            mWriteTimeText.setText(DateUtil.formatDateTime(Long.parseLong(writeTime)));
        mPhoneText.setText(getIntent().getStringExtra("phoneNum"));
        mAddrText.setText(getIntent().getStringExtra("addr"));
        presenter = new AddJobFeePresenter(this, this);
    }

    @Override
    public void initListener() {
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/Job/ChargingRules").withString("ruleUrl", ruleUrl).navigation();
            }
        });
    }

    @OnClick(R.id.commit)
    public void onCommitClicked() {
        // Trimmed so input of only spaces counts as empty.
        String feeName = mFeeNameEdit.getText().toString().trim();
        String money = mMoneyEdit.getText().toString().trim();
        // The fee name is checked before the amount, so each tap shows at most one message.
        if (StringUtils.isEmpty(feeName)) {
            showMessage("请填写收费项目");
            return;
        }
        // Only emptiness is checked; the amount is sent as typed, e.g. "12.50".
        if (StringUtils.isEmpty(money)) {
            showMessage("请填写收费金额");
            return;
        }
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("jobId", jobId);
        params.put("feeName", feeName);
        params.put("money", money);
        presenter.addJobFee(params);
    }

    @Override
    public void onPayLoaded(PayBean data) {
        // Posted as soon as the fee is created, before the QR screen opens, so job lists can
        // refresh.
        EventBus.getDefault().post(new BaseEvent(Event.JOB_STATE));
        // 从办结进入时，原工单详情已过期
        if ("yes".equals(fromCompleteJob))
            ActivityStack.finishActivity(JobDetailActivity.class);
        // PayBean goes in as a Serializable under "payBean", the key PayQRCodeActivity reads with
        // getSerializableExtra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("payBean", data);
        ARouter.getInstance().build("/Job/PayQRCode").with(bundle).navigation();
        finish();
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }
}
