/*
 * Lets the user pick a patrol route, or a facility group when the "type" extra equals
 * PatrolMgTypeEm.Facility.value. The type chooses the title and is sent to
 * PatrolMgPlanMapPresenter. The reply's route list refills the adapter's list in showMap. The
 * NvBean passed under "value" is preselected by id, and tapping a row returns that row's NvBean
 * under the same key with RESULT_OK.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgMap;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.plan.PatrolMgPlanMapAdapter;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan.PatrolMgPlanMapPresenter;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择巡更路线（设施计划为设施分组）：读 "value"（当前路线 NvBean）与 "type"（PatrolMgTypeEm.value），
 * 选中后以 "value" 返回 RESULT_OK。
 */
@Route(path = "/Patrol/PlanMap")
public class PatrolMgPlanMapActivity extends BaseMvpActivity<PatrolMapView, PatrolMgPlanMapPresenter, BaseEvent> implements PatrolMapView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;

    private List<NvBean> routes = new ArrayList<>();
    private PatrolMgPlanMapAdapter adapter;
    /**
     * Defaults to PatrolMgTypeEm.Patrol.value when the extra is missing. It is read once in
     * initData and used again in loadData.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_option_list;
    }

    @Override
    protected PatrolMgPlanMapPresenter createPresenter() {
        return new PatrolMgPlanMapPresenter(this, this);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", PatrolMgTypeEm.Patrol.value);
        // The facility type gets the group title, and every other type gets the route title.
        setTitleText(getString(type == PatrolMgTypeEm.Facility.value ? R.string.plan_group_name_input_label : R.string.plan_route_name_input_label));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatrolMgPlanMapAdapter(this, routes, R.layout.item_patrol_mg_option);
        NvBean route = (NvBean) getIntent().getSerializableExtra("value");
        // The selection is matched by id, so a missing or null "value" simply leaves nothing
        // selected.
        if (route != null) adapter.setSelectedId(route.getId());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent data = new Intent();
                // The route is returned under "value", the same key this screen reads on entry.
                data.putExtra("value", routes.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getRouteMap(type);
    }

    @Override
    public void showMap(PatrolMgMap map) {
        routes.clear();
        // A null map or a null route list leaves the list empty, which then shows the no-data
        // layout.
        if (map != null && map.getRouteList() != null) routes.addAll(map.getRouteList());
        mNoDataLayout.setVisibility(routes.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        showMessageDialog(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
