/*
 * Lists patrol tasks page by page under keyword, type, state and month filters, and lets the user
 * open, start, finish, reassign, delete or close them. requestTasks sends the filters and pageNo
 * to the presenter. showTasks receives the page and uses refreshState to replace or append rows,
 * while loadingMore blocks overlapping refresh and load-more gestures until showTasks or a failed
 * request clears it. Task actions end in presenter callbacks that toast and call loadData to
 * restart at page 1. The extra "type" picks the variant: 1 adds a title button opening type 2,
 * which sends flag 1 to the presenter.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.task;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.app.dialog.callback.result.DatePickCallback;
import com.meltevel.community.app.dialog.callback.result.TextPickCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgSearchTypeEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.patrol.view.task.PatrolTaskListView;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.task.PatrolMgTaskPresenter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.task.PatrolMgTask2Adapter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.task.PatrolMgTaskPathAdapter;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.weiget.ClearEditText;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/Patrol/TaskList")
public class PatrolMgTaskActivity extends BaseMvpActivity<PatrolTaskListView, PatrolMgTaskPresenter, BaseEvent> implements PatrolTaskListView {

    /**
     * Its text is read as the keyword on every request, and each edit triggers a new first-page
     * request.
     */
    @BindView(R.id.keyword)
    ClearEditText mKeywordEdit;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Bound to the RecyclerView over taskList in initView; initListener attaches its click
     * listener, so the adapter must exist before that runs.
     */
    private PatrolMgTask2Adapter taskAdapter;

    // data
    private int planId; // 计划id
    /**
     * 1 is the default when the extra is missing; the value changes the title, the state options
     * offered and the flag sent with each request.
     */
    private int taskType;
    private List<PatrolTask> taskList = new ArrayList<>();
    /**
     * Kind of request in flight: INIT replaces the list, REFRESH replaces it and ends the
     * pull-to-refresh, MORE appends the next page.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * Pages start at 1; load-more increments it and a failed load-more decrements it again.
     */
    private int pageNo = 1;
    /**
     * Set by every requestTasks call, not only by load-more; true means a request has not yet been
     * answered.
     */
    private boolean loadingMore = false;

    /**
     * Unset filters are sent as value 0, and an unset date as an empty string.
     */
    private NvBean planFilter; // 类型
    private NvBean stateFilter; // 状态
    private Date selectedDate; // 日期

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_task;
    }

    @Override
    public void initData() {
        // A missing extra becomes -1 and is passed to the presenter unchanged.
        planId = getIntent().getIntExtra("planId", -1);
        taskType = getIntent().getIntExtra("type", 1);
        if (taskType == 1) {
            setPageTitle(getString(R.string.patrol_mg_task));
            // Only the type-1 screen gets this right-hand button, and initListener wires its click
            // under the same condition.
            setTitleRightView(R.layout.layout_header_blue_btn_right);
            TextView btn1 = mTitleRightLayout.findViewById(R.id.info);
            btn1.setText("");
        } else if (taskType == 2) {
            setPageTitle("");
        }
        mKeywordEdit.setHint(R.string.patrol_mg_task_search_hint);
    }

    @Override
    public void initView() {
        StatusBarHelper.setupRefreshLayout(this, mRefreshLayout, true);

        // 刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh while a request is pending is ended as failed at once, leaving pageNo
                // and the pending request untouched.
                if (!loadingMore) {
                    pageNo = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    requestTasks(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });

        // 加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same guard as refresh; otherwise the page number advances before the request so
                // requestTasks sends the next page.
                if (!loadingMore) {
                    pageNo++;
                    refreshState = RefreshStateEm.MORE;
                    requestTasks(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, R.drawable.divider_transparent));
        mRecyclerView.setItemAnimator(null);
        taskAdapter = new PatrolMgTask2Adapter(taskList);
        taskAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more stays off until the first showTasks decides whether more pages can exist.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void initListener() {
        mKeywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change restarts at page 1 in INIT mode, so typing three characters
                // sends three requests, none of them using the cache.
                pageNo = 1;
                refreshState = RefreshStateEm.INIT;
                requestTasks(false);
            }
        });

        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PatrolTask task = (PatrolTask) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.llContainer: // 任务详情
                        ARouter.getInstance()
                                .build("/Patrol/TaskDetail")
                                .withInt("id", task.getId())
                                .withInt("type", task.getType())
                                .withInt("isAdmin", (task.isAllAuth() || task.isAdmin()) ? 1 : 0)
                                .navigation();
                        break;
                    case R.id.btnModifyTaskHead: // 更换负责人
                        // Opens the member picker for request code 100, passing the current head
                        // and the whole task as "serValue" so onActivityResult can tell which task
                        // to change.
                        ARouter.getInstance().build("/Common/PropertyMember")
                                .withInt("type", 1)
                                .withInt("pmuid", task.getHeadUid())
                                .withString("", task.getHeadName())
                                .withSerializable("serValue", task)
                                .withString("title", "")
                                .withBoolean("tipMemberVisible", true)
                                .withString("tipMemberLabel", "")
                                .navigation(getActivity(), 100);
                        break;
                    case R.id.btnTaskOperation: // 任务操作
                        // Only state 1 (start) and state 2 (finish with a typed remark) have an
                        // operation; taps in other states do nothing.
                        if (task.getState() == 1) {
                            mPresenter.startTask(task);
                        } else if (task.getState() == 2) {
                            DialogFactory.showInputDialog(getContext(), "", false,
                                    "", new TextPickCallback() {
                                        @Override
                                        public void onTextPicked(String text) {
                                            // The first finish call passes false; the presenter
                                            // may answer with showTaskResult, which repeats the
                                            // call with true after the user confirms.
                                            mPresenter.finishTask(task, false, text);
                                        }
                                    });
                        }
                        break;
                    case R.id.btnTaskDelete: // 删除
                        showDeleteDialog(task);
                        break;
                    case R.id.btnTaskClose: // 关闭
                        showCloseDialog(task);
                        break;
                }
            }
        });

        if (taskType == 1) {
            mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/Patrol/TaskList")
                            .withInt("planId", planId)
                            .withInt("type", 2)
                            .navigation();
                }
            });
        }
    }

    // 删除对话框
    private void showDeleteDialog(final PatrolTask task) {
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(getContext(), task.getPlanName(), getString(R.string.delete_task_confirm), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                // Only the task id is forwarded; the list itself is not changed here.
                mPresenter.deleteTask(task.getId());
                return false;
            }
        });
        confirmDialog.setOnCancelButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                return false;
            }
        });
    }

    // 关闭对话框
    private void showCloseDialog(final PatrolTask task) {
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(getContext(), task.getPlanName(), getString(R.string.close_task_confirm), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                mPresenter.closeTask(task.getId());
                return false;
            }
        });
        confirmDialog.setOnCancelButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                return false;
            }
        });
    }

    /**
     * Unlike showError, this only toasts and leaves loadingMore and pageNo as they are.
     */
    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void showTasks(List<PatrolTask> list) {
        // A null page is treated as empty so the size checks below cannot fail.
        if (list == null)
            list = new ArrayList<>();
        switch (refreshState) {
            case INIT:
                taskAdapter.setNewData(list);
                break;
            case REFRESH:
                taskAdapter.setNewData(list);
                mRefreshLayout.finishRefresh();
                break;
            case MORE:
                // An empty next page marks the end of data instead of appending nothing.
                if (list.size() > 0) {
                    taskAdapter.addData(list);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        // After a load-more, paging stays enabled even when the page was empty; after INIT or
        // REFRESH it is enabled only when rows came back. For example, a refresh returning 0 tasks
        // turns load-more off, while one returning 10 turns it on.
        if (refreshState == RefreshStateEm.MORE || list.size() > 0) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        }
        // Clears the guard so the next refresh or load-more gesture is accepted.
        loadingMore = false;
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showMessage(String str) {
        showPrompt(str);
    }

    @Override
    public void showError(String msg) {
        // Rolls back paging before the toast so a failed load-more can be retried on the same
        // page.
        finishFailedRequest();
        showToast(msg);
    }

    @Override
    protected PatrolMgTaskPresenter createPresenter() {
        return new PatrolMgTaskPresenter(this, this);
    }

    @Override
    protected void loadData() {
        // Resets to a first-page INIT load. This is the only request here that asks for the cache,
        // and every filter change and success callback goes through it.
        pageNo = 1;
        refreshState = RefreshStateEm.INIT;
        requestTasks(true);
    }

    // 请求任务数据
    public void requestTasks(boolean loadCache) {
        String key = mKeywordEdit.getText().toString();
        int patrolType = planFilter != null ? planFilter.getValue() : 0;
        int state = stateFilter != null ? stateFilter.getValue() : 0;
        // Only year and month are sent, so any two days picked in the same month give the same
        // filter.
        String date = selectedDate != null ? DateUtil.formatDate(selectedDate, "yyyy-MM") : "";
        loadingMore = true;
        // Type 2 sends 1 as this flag and type 1 sends 0; loadCache is passed through.
        mPresenter.getTaskList(pageNo, patrolType, state, date, key, planId, (taskType == 2 ? 1 : 0), loadCache);
    }

    private void finishFailedRequest() {
        // Without a pending request there is nothing to roll back.
        if (!loadingMore) {
            return;
        }
        // A failed load-more returns pageNo to the last page loaded, e.g. from 3 back to 2, so the
        // next attempt asks for 3 again.
        if (refreshState == RefreshStateEm.MORE) {
            pageNo--;
            mRefreshLayout.finishLoadMore(false);
        } else if (refreshState == RefreshStateEm.REFRESH) {
            mRefreshLayout.finishRefresh(false);
        }
        // An INIT failure only clears the flag here.
        loadingMore = false;
    }

    @Override
    public void showTask(PatrolTask task) {
        showToast(getString(R.string.task_finished));
        loadData();
    }

    @Override
    public void showTaskResult(final PatrolTask task, String msg, final String remark) {
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(getContext(), task.getPlanName(), msg, getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                mPresenter.finishTask(task, true, remark);
                return false;
            }
        });
        confirmDialog.setOnCancelButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                return false;
            }
        });
    }

    /**
     * showRefreshed, showTaskEmpty and showNoTask react the same way: a success toast and a reload
     * from page 1.
     */
    @Override
    public void showRefreshed() {
        showToast(getString(R.string.operation_success));
        loadData();
    }

    @Override
    public void showTaskEmpty() {
        showToast(getString(R.string.operation_success));
        loadData();
    }

    @Override
    public void showNoTask() {
        showToast(getString(R.string.operation_success));
        loadData();
    }

    @Override
    public void showTaskPaths(final List<PatrolMgRecordPath> paths) {
        // Lists the route points of a started task in a dialog whose close icon dismisses it.
        AudioRecordDialog.build(getContext(), R.layout.layout_patrol_mg_plan_path, new AudioRecordDialog.OnBindView() {
            @Override
            public void onBind(final AudioRecordDialog dialog, View view) {
                // recyclerView
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(new PatrolMgTaskPathAdapter(getActivity(), paths, R.layout.item_patrol_mg_task_path));

                // 关闭
                ImageView close = view.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }

    @Override
    public void showTaskDetail(PatrolTask task) {
        showToast(getString(R.string.task_started));
        loadData();
        // Only patrol-type tasks that are not custom fetch their route, which arrives in
        // showTaskPaths.
        if (task.getType() == PatrolMgTypeEm.Patrol.value && !task.isCustomTask())
            mPresenter.getTaskPath(task.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 100: // 更换负责人
                // Expects the picker to return the chosen member under "value" and the task it was
                // given under "serValue"; Integer.parseInt throws if the member's pmuid is not a
                // plain integer.
                PropertyMember member = (PropertyMember) (data.getSerializableExtra("value"));
                PatrolTask task = (PatrolTask) data.getSerializableExtra("serValue");
                mPresenter.changeTaskHead(task.getId(), Integer.parseInt(member.getPmuid()));
                break;
        }
    }

    @OnClick({R.id.selectType, R.id.selectState, R.id.selectDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectType: // 选择类型
                mPresenter.getSearchOptions(PatrolMgSearchTypeEm.PatrolType);
                break;
            case R.id.selectState: // 选择状态
                // The state list differs by variant: in-progress states for type 1, ended states
                // otherwise.
                mPresenter.getSearchOptions(taskType == 1 ? PatrolMgSearchTypeEm.RecordStateIng : PatrolMgSearchTypeEm.RecordStateEnd);
                break;
            case R.id.selectDate: // 选择时间
                // The picker opens on the previous choice, and picking a date reloads from page 1.
                DialogFactory.showDatePicker(getContext(), "", selectedDate, new DatePickCallback() {
                    @Override
                    public void onDatePicked(Date date) {
                        selectedDate = date;
                        loadData();
                    }
                });
                break;
        }
    }

    @Override
    public void showSearchResult(final PatrolMgSearchTypeEm type, final List<NvBean> beans) {
        // Options come from the presenter and are shown by name; the tapped position indexes the
        // same beans list.
        DialogFactory.showListDialog(getContext(), type.title, NvBean.toList(beans), new OptionClickListener() {
            @Override
            public void onClick(String text, int position) {
                switch (type) {
                    case PatrolType: // 巡更类型
                        planFilter = beans.get(position);
                        break;
                    // Both state lists write the same filter, since only one of them is offered
                    // per variant.
                    case RecordStateIng: // 巡更记录状态 【进行中】
                    case RecordStateEnd: // 巡更记录状态 【已结束】
                        stateFilter = beans.get(position);
                        break;
                }
                // Any choice restarts the list at page 1 with the new filter.
                loadData();
            }
        });
    }
}
