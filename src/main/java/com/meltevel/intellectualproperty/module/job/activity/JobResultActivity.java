/*
 * Result page shown after a work order submission. It displays the "label" and "message" extras.
 * Its OK button reopens the job detail screen for the "id" extra, passing punitId only when it is
 * non-empty. Opening this page finishes any open job detail screen, and both OK and close finish
 * the page.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;

@Route(path = "/Job/Result")
public class JobResultActivity extends AppActivity {

    @BindView(R.id.label_text) TextView labelText;
    @BindView(R.id.message_text) TextView messageText;

    private String jobId;
    private String punitId;

    @Override
    public int getLayoutId() {
        return R.layout.job_activity_result;
    }

    @Override
    public void initData() {
        jobId = getIntent().getStringExtra("id");
        punitId = getIntent().getStringExtra("punitId");
        labelText.setText(getIntent().getStringExtra("label"));
        messageText.setText(getIntent().getStringExtra("message"));
    }

    @Override
    public void initListeners() {
        mCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        setTitleText("提交结果");
        setCloseVisible(true);
        setBackVisibility(View.GONE);
        // Finishes the earlier detail screen, so the detail screen opened from OK is not stacked
        // above an older copy.
        ActivityStack.finishActivity(JobDetailActivity.class);
    }

    @OnClick(R.id.ok_button)
    public void onViewClicked() {
        Postcard postcard = ARouter.getInstance().build("/Job/Detail").withString("Id", jobId);
        // A null or empty punitId is left off the postcard rather than sent as an empty value.
        if (!StringUtils.isEmpty(punitId)) {
            postcard.withString("punitId", punitId);
        }
        postcard.navigation();
        // Finishing after navigation keeps this result page out of the back stack.
        finish();
    }
}
