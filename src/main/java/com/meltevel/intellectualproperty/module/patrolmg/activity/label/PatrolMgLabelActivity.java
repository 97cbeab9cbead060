/*
 * Lets the user pick a patrol label, and also add or delete labels. The caller's current label
 * arrives as the Serializable "label" extra and is preselected by id. Tapping a row returns that
 * label under the same key with RESULT_OK. The delete button asks for confirmation first and then
 * calls the presenter. The add button opens /Patrol/AddLabel for a result, and a RESULT_OK reply
 * reloads the list. Each list reply refills the shared list in place. If the caller's label is no
 * longer in that list, the selection is cleared and an EventBus event tells the plan-editing
 * screen to drop it.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.label;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgLabel;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.label.PatrolMgLabelAdapter;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.label.PatrolMgLabelPresenter;
import com.meltevel.intellectualproperty.patrol.view.label.PatrolLabelView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择巡更标签：读 "label"（当前标签），点击标签以 "label" 返回 RESULT_OK；可新增（/Patrol/AddLabel）和删除标签。
 * 当前标签不在列表中（已删除）时，通知新增计划页清除所选标签。
 */
@Route(path = "/Patrol/LabelList")
public class PatrolMgLabelActivity extends BaseMvpActivity<PatrolLabelView, PatrolMgLabelPresenter, BaseEvent> implements PatrolLabelView {

    /**
     * Request code for the add-label screen; onActivityResult compares against it.
     */
    private static final int REQUEST_ADD = 100;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.count)
    TextView mCountText;

    /**
     * The adapter is built on this list. showLabels refills the same instance instead of replacing
     * it, then notifies the adapter.
     */
    private List<PatrolMgLabel> labels = new ArrayList<>();
    private PatrolMgLabelAdapter adapter;
    /**
     * The caller's current label, or null when none was passed. showLabels resets it to null once
     * a fresh list no longer contains its id.
     */
    private PatrolMgLabel label;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_label;
    }

    @Override
    protected PatrolMgLabelPresenter createPresenter() {
        return new PatrolMgLabelPresenter(this, this);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.patrol_mg_label_list));
        // This has to run before the next line and before initListener, because both look up
        // R.id.info inside mTitleRightLayout.
        setTitleRightLayout(R.layout.layout_header_blue_btn_right);
        ((TextView) mTitleRightLayout.findViewById(R.id.info)).setText(R.string.patrol_mg_add_label);
        label = (PatrolMgLabel) getIntent().getSerializableExtra("label");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatrolMgLabelAdapter(this, labels, R.layout.item_patrol_mg_label);
        // The preselection is by id only, so it still matches when the list holds a different
        // object for the same label.
        if (label != null) adapter.setSelectedId(label.getId());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen is opened for a result so that a successful save can trigger a
                // reload in onActivityResult.
                ARouter.getInstance().build("/Patrol/AddLabel").navigation(PatrolMgLabelActivity.this, REQUEST_ADD);
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final PatrolMgLabel item = labels.get(position);
                // One listener serves both the row's delete button and the row itself; the id of
                // the clicked view decides which action runs.
                if (view.getId() == R.id.delete) {
                    DialogFactory.showConfirmDialog(PatrolMgLabelActivity.this, item.getName(),
                            getString(R.string.del_note), getString(R.string.ok), getString(R.string.cancel))
                            .setOkButtonClickListener(new DialogViewCallback() {
                                @Override
                                public boolean onViewClick(BaseDialog baseDialog, View v) {
                                    // The delete request is sent only from the dialog's OK button.
                                    // Cancel sends nothing.
                                    mPresenter.deleteLabel(item.getId());
                                    return false;
                                }
                            });
                } else if (view.getId() == R.id.container) {
                    Intent data = new Intent();
                    // The chosen label goes back under the same "label" key this screen reads on
                    // entry.
                    data.putExtra("label", item);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getLabels();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful save on the add screen triggers a reload. Backing out of it changes
        // nothing.
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            mPresenter.getLabels();
        }
    }

    @Override
    public void showLabels(List<PatrolMgLabel> list) {
        labels.clear();
        if (list != null) labels.addAll(list);
        // The check runs against the fresh list. Example: the caller passed label 7 and the reply
        // holds ids 3 and 5, so label becomes null, the adapter selection becomes -1 and the clear
        // event is posted. With no starting label, nothing happens.
        if (label != null && !contains(label.getId())) {
            // 当前标签已被删除
            label = null;
            adapter.setSelectedId(-1);
            // Posted on the default EventBus so the screen editing the plan can drop its label
            // even though no result has been returned.
            EventBus.getDefault().post(new BaseEvent(Event.PATROL_LABEL_CLEAR_EDIT));
        }
        mNoDataLayout.setVisibility(labels.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan by id over the current list; an empty list returns false.
     */
    private boolean contains(int labelId) {
        for (PatrolMgLabel item : labels) {
            if (item.getId() == labelId) return true;
        }
        return false;
    }

    @Override
    public void showCount(int count) {
        // Shows the count the presenter reports, not labels.size(), so the two can differ.
        mCountText.setText(String.format("共%d个标签", count));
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
