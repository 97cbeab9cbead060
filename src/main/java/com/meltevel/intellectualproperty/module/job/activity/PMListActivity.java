/*
 * Lists property staff for the current user's unit and returns the tapped one to the caller.
 * initData sends punitId and pmuid to PmListPresenter, which answers through onSuccess or onError
 * of PropertyMemberListView. onSuccess fills the adapter created in initView. A tap sets result
 * code 88 with the chosen PropertyMember under "pm" and closes the screen.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.module.job.adapter.PropertyMemberAdapter;
import com.meltevel.intellectualproperty.property.callback.PropertyMemberListView;
import com.meltevel.intellectualproperty.workorder.presenter.PmListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择处理人员：点选后以结果码 88 返回，"pm" 为所选人员
 */
@Route(path = "/Job/PMList")
public class PMListActivity extends AppActivity implements PropertyMemberListView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PmListPresenter presenter;
    private PropertyMemberAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.job_activity_pm_list;
    }

    @Override
    public void initView() {
        setTitleText("选择处理人员");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; onSuccess replaces the whole list.
        adapter = new PropertyMemberAdapter(new ArrayList<PropertyMember>());
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Intent data = new Intent();
                data.putExtra("pm", adapter.getItem(position));
                // Result code is 88, not RESULT_OK, so the caller must compare against 88.
                setResult(88, data);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        presenter = new PmListPresenter(this, this);
        // The current user is dereferenced without a null check, so a logged-in user is required
        // here.
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        presenter.getPmList(params);
    }

    @Override
    public void onSuccess(List<PropertyMember> data) {
        adapter.setNewData(data);
        // Set after the data so an empty result shows the placeholder rather than a blank list;
        // onError never sets it.
        adapter.setEmptyView(R.layout.data_empty_view);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }
}
