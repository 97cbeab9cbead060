/*
 * Shows the fee breakdown of a single work order: its job number, submit time, total amount and a
 * list of fee items. initParams sends the current user's pmuid and punitId, plus jobId, to
 * JobFeeDetailPresenter. The presenter answers through onJobFeesLoaded. The adapter is bound to
 * the feeDetails list, so each result is copied into that list and the adapter notified, rather
 * than the adapter being replaced.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.job.JobFeeDetailBean;
import com.meltevel.intellectualproperty.bean.job.JobFeeListBean;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.module.job.adapter.JobFeeDetailAdapter;
import com.meltevel.intellectualproperty.workorder.presenter.JobFeeDetailPresenter;
import com.meltevel.intellectualproperty.property.callback.PropertyJobFeeView;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/Job/FeeDetail")
public class JobFeeDetailsActivity extends BaseMvpActivity<PropertyJobFeeView, JobFeeDetailPresenter, BaseEvent> implements PropertyJobFeeView {

    @BindView(R.id.jobid_tv)
    TextView jobid_tv;
    @BindView(R.id.apply_time)
    TextView apply_time;
    @BindView(R.id.total_cost)
    TextView total_cost;

    @BindView(R.id.rec_v)
    RecyclerView recyclerView;

    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;

    private String jobId;
    private JobFeeDetailAdapter adapter;

    /**
     * Shared with the adapter. It must be refilled in place and never reassigned once the adapter
     * exists.
     */
    private List<JobFeeDetailBean> feeDetails;

    @Override
    protected void initParams() {
        HashMap<String, String> params = new HashMap<>();
        UserBean user = App.getInstance().getCurrentUser();
        // With no current user, no request is made and the screen keeps its empty contents.
        if(null != user){
            params.put("pmuid",user.getPmuid());
            params.put("punitId",user.getPunitId());
            params.put("jobId",jobId);
            presenter.getJobFeeDetails(params);
        }
    }

    @Override
    protected JobFeeDetailPresenter createPresenter() {
        return new JobFeeDetailPresenter(this,this);
    }

    @Override
    public void initData() {
        jobId = getIntent().getStringExtra("jobId");

        // Needs initView to have created feeDetails already, so that the adapter wraps the same
        // list later filled by onJobFeesLoaded.
        adapter = new JobFeeDetailAdapter(this,feeDetails);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        setTitleText("工单费用详情");
        setBackVisibility(View.VISIBLE);

        feeDetails = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onJobFeesLoaded(JobFeeListBean jobFeeListBean) {
        // The labels and the list are updated on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    jobid_tv.setText(jobFeeListBean.getJobNo());
                    // submitDate arrives as a string of epoch milliseconds. Long.parseLong throws
                    // NumberFormatException for a null or non-numeric value.
                    apply_time.setText(DateUtil.formatDate(Long.parseLong(jobFeeListBean.getSubmitDate())));
                    // The total is shown exactly as received, with a yen sign in front.
                    total_cost.setText("¥"+jobFeeListBean.getTotalMoney());
                    // Clearing before addAll replaces the old rows instead of appending to them.
                    feeDetails.clear();
                    feeDetails.addAll(jobFeeListBean.getDetail());
                    adapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onError(String info) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jobfeedetail;
    }

}
