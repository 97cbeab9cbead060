/*
 * Shows the payment result for a job. The "jobId" extra is kept and, when OK is tapped, passed to
 * the job detail route before this screen closes.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;

/**
 * 支付成功：确定后回到工单详情
 */
@Route(path = "/Job/PayFeeSuccess")
public class PayFeeSucActivity extends AppActivity {

    private String jobId;

    @Override
    public int getLayoutId() {
        return R.layout.job_activity_pay_success;
    }

    @Override
    public void initView() {
        setTitleText("支付结果");
    }

    @Override
    public void initData() {
        jobId = getIntent().getStringExtra("jobId");
    }

    @OnClick(R.id.ok_button)
    public void onViewClicked() {
        // The detail route receives the id under the key "Id", not "jobId".
        ARouter.getInstance().build("/Job/Detail").withString("Id", jobId).navigation();
        finish();
    }
}
