/*
 * Lists the property staff of the current user's project and lets the caller pick one or several.
 * In single mode a tap returns that member at once; in multi mode taps toggle ids in selectedIds,
 * which the row binder reads to mark rows, and commit collects the selected members among those
 * loaded. Members passed in the "value" extra seed selectedIds by pmuid. Every result goes through
 * finishWithResult, which echoes the caller's serValue back.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.module.job.adapter.PropertyMemberAdapter;
import com.meltevel.intellectualproperty.property.callback.PropertyMemberListView;
import com.meltevel.intellectualproperty.workorder.presenter.PmListPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择物业人员：type 1 单选，点一人即返回 "value"（PropertyMember）；type 2 多选，确定后返回 "value"（人员集合）、
 * "id"、"name"（逗号分隔）。"value" 传入已选人员，"serValue" 原样带回；tipMemberVisible 时显示
 * tipMemberLabel 与 pmuid 对应人员的姓名
 */
@Route(path = "/Common/PropertyMember")
public class PropertyMemberActivity extends AppActivity<BaseEvent> implements PropertyMemberListView {

    @BindView(R.id.tvTipMember)
    TextView tvTipMember;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.commit)
    View commit;

    /**
     * 1 for single pick (the default), 2 for multi pick.
     */
    private int type;
    /**
     * Read from an int extra and stored as text so it can be compared with member ids; an absent
     * extra gives "-1".
     */
    private String pmuid;
    private String tipMemberLabel;
    /**
     * Selections are kept by pmuid string, not by object, so preselected members match freshly
     * loaded ones with the same id.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private PropertyMemberAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_property_member;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readIntentExtras() {
        type = getIntent().getIntExtra("type", 1);
        pmuid = String.valueOf(getIntent().getIntExtra("pmuid", -1));
        tipMemberLabel = getIntent().getStringExtra("tipMemberLabel");
        Serializable value = getIntent().getSerializableExtra("value");
        // Only a Set is accepted; any other extra leaves nothing preselected, and the cast assumes
        // the set holds PropertyMember.
        if (value instanceof Set) {
            for (PropertyMember member : (Set<PropertyMember>) value) selectedIds.add(member.getPmuid());
        }
    }

    @Override
    public void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        tvTipMember.setVisibility(getIntent().getBooleanExtra("tipMemberVisible", false) ? View.VISIBLE : View.GONE);
        commit.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PropertyMemberAdapter(new ArrayList<PropertyMember>()) {
            @Override
            protected void convert(BaseViewHolder helper, PropertyMember item) {
                super.convert(helper, item);
                // Reuses the mobile text view as the selection marker, overwriting whatever the
                // base adapter bound there.
                helper.setText(R.id.mobile, selectedIds.contains(item.getPmuid()) ? "已选择" : "");
            }
        };
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                PropertyMember member = adapter.getItem(position);
                if (type == 2) {
                    // remove returns false when the id was not selected, so one line both
                    // deselects and, failing that, selects; notifyItemChanged then rebinds only
                    // this row to update its marker.
                    if (!selectedIds.remove(member.getPmuid())) selectedIds.add(member.getPmuid());
                    adapter.notifyItemChanged(position);
                } else {
                    Intent data = new Intent();
                    data.putExtra("value", member);
                    finishWithResult(data);
                }
            }
        });
    }

    @Override
    public void initData() {
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        // The presenter is not kept; results arrive in onSuccess or onError.
        new PmListPresenter(this, this).getPmList(params);
    }

    @Override
    public void onSuccess(List<PropertyMember> data) {
        adapter.setNewData(data);
        adapter.setEmptyView(R.layout.data_empty_view);
        // Looks for the member whose id equals pmuid to fill the tip; with no match the tip keeps
        // its layout text, and a null label counts as empty, so only the name is shown.
        for (PropertyMember member : data) {
            if (member.getPmuid().equals(pmuid)) {
                tvTipMember.setText((tipMemberLabel != null ? tipMemberLabel : "") + member.getRealName());
            }
        }
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @OnClick(R.id.commit)
    public void onCommitClicked(View view) {
        HashSet<PropertyMember> members = new HashSet<>();
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Walks the loaded data, so the result follows list order and selected ids not in the list
        // are dropped. Example: if id 3 precedes id 7 in the list, selecting both gives "3,7" and
        // names in the same order.
        for (PropertyMember member : adapter.getData()) {
            if (selectedIds.contains(member.getPmuid())) {
                members.add(member);
                ids.add(member.getPmuid());
                names.add(member.getRealName());
            }
        }
        Intent data = new Intent();
        data.putExtra("value", members);
        // With nothing selected the set is empty and both joined strings are "".
        data.putExtra("id", String.join(",", ids));
        data.putExtra("name", String.join(",", names));
        finishWithResult(data);
    }

    /**
     * 带回调用方的 serValue 并返回
     */
    private void finishWithResult(@Nullable Intent data) {
        // Returns the caller's serValue unchanged, or null if none was sent.
        data.putExtra("serValue", getIntent().getSerializableExtra("serValue"));
        setResult(RESULT_OK, data);
        finish();
    }
}
