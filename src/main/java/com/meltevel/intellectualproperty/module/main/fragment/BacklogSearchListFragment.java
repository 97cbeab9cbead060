/*
 * Shows one searchable, paged list of pending items whose kind (work orders, articles, member
 * registrations, patrol tasks or visitor reservations) comes from the "type" argument, and handles
 * taps on each row. initRecyclerView builds only the adapter for that kind and ends in loadData,
 * which asks the presenter for a page. Replies come back through the PatrolRecordListView
 * callbacks such as showTypeItems, showMessage and the success callbacks. The shared fields
 * refreshState, currentPage and isLoading link each request to its reply: every request path sets
 * them before calling loadData, and the reply reads refreshState to choose between replacing rows,
 * appending rows or reporting an error. EventBus events and the member picker's activity result
 * also lead back into a reload or a presenter call.
 */
package com.meltevel.intellectualproperty.module.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.dialog.callback.result.TextPickCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.Article;
import com.meltevel.intellectualproperty.bean.MemberApplyBean;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.patrol.view.BacklogTypeView;
import com.meltevel.intellectualproperty.patrol.view.PatrolRecordListView;
import com.meltevel.intellectualproperty.module.article.adapter.ArticleListAdapter;
import com.meltevel.intellectualproperty.module.main.presenter.BacklogSearchPresenterImpl;
import com.meltevel.intellectualproperty.module.memberreg.adapter.MemberRegListAdapter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.task.PatrolMgTask2Adapter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.task.PatrolMgTaskPathAdapter;
import com.meltevel.intellectualproperty.module.visitor.adapter.VisitorReservationListAdapter;
import com.meltevel.intellectualproperty.module.workorder.adapter.WorkOrderListAdapter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.widget.progress.DotProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BacklogSearchListFragment extends Fragment implements PatrolRecordListView {
    @BindView(R.id.rvMain)
    RecyclerView rvMain;
    @BindView(R.id.srlMain)
    SmartRefreshLayout srlMain;
    @BindView(R.id.progressMain)
    DotProgressBar progressMain;
    /**
     * Holds the binding made by ButterKnife.bind in onCreateView; onDestroyView releases it, and
     * the next onCreateView replaces it with a new one.
     */
    Unbinder unbinder;

    /**
     * Inflated only once and reused when the view is recreated, so rvMain, srlMain and
     * progressMain are the same view objects on every pass through initRecyclerView.
     */
    private View rootView;
    /**
     * Created in initData before initRecyclerView runs, because initRecyclerView ends in loadData,
     * which calls it; until then it is null.
     */
    private BacklogTypeView presenter;

    /**
     * Only the adapter that matches backlogType is ever created, and the other four stay null, so
     * every switch that touches an adapter must branch on backlogType the same way
     * initRecyclerView did.
     */
    private WorkOrderListAdapter workOrderAdapter;
    private ArticleListAdapter articleAdapter;
    private MemberRegListAdapter memberRegAdapter;
    private PatrolMgTask2Adapter patrolTaskAdapter;
    private VisitorReservationListAdapter visitorReservationAdapter;
    private BacklogType backlogType;

    private String searchKeyword;
    /**
     * Tells the reply handlers which kind of request is in flight: INIT for the first load,
     * search, events and reloads after an action; REFRESH for pull-down; MORE for pull-up.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * One-based page sent to the presenter; every path resets it to 1 except pull-up, which
     * increments it.
     */
    private int currentPage = 1;
    /**
     * Set by loadData and cleared by showTypeItems or showMessage; while it is true, pull-down and
     * pull-up gestures are ended at once as failed instead of starting a second request.
     */
    private boolean isLoading = false;

    /**
     * Stores only the kind's integer value under "type"; onCreate also reads "keyword", which
     * stays null unless the caller adds it to the bundle itself.
     */
    public static Bundle createArguments(BacklogType backlogType) {
        Bundle args = new Bundle();
        args.putInt("type", backlogType.getVal());
        return args;
    }

    /**
     * Work order rows: the call button dials the submitter's mobile through CallIntents, and the
     * container opens "/Job/Detail" with the job id under "Id"; other child views fall through the
     * switch and do nothing.
     */
    private void setWorkOrderClickListener() {
        workOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                JobBean jobBean = (JobBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btnCall:
                        startActivity(CallIntents.makeCallIntent(jobBean.getSubmitMobile()));
                        break;
                    case R.id.llContainer:
                        ARouter.getInstance().build("/Job/Detail")
                                .withString("Id", jobBean.getId())
                                .navigation();
                        break;
                }
            }
        });
    }

    /**
     * Article rows follow the work order pattern, but "/Article/Detail" receives the numeric id
     * converted to a string under "id".
     */
    private void setArticleClickListener() {
        articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Article item = (Article) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btnCall:
                        startActivity(CallIntents.makeCallIntent(item.getMobile()));
                        break;
                    case R.id.llContainer:
                        ARouter.getInstance().build("/Article/Detail")
                                .withString("id", String.valueOf(item.getId()))
                                .navigation();
                        break;
                }
            }
        });
    }

    /**
     * Member registration rows: accept and refuse both go through showAuditDialog and differ only
     * in its boolean argument.
     */
    private void setMemberRegClickListener() {
        memberRegAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MemberApplyBean item = (MemberApplyBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btnCall:
                        startActivity(CallIntents.makeCallIntent(item.getMobile()));
                        break;
                    case R.id.btnAccept:
                        showAuditDialog(true, item.getId(), item.getPunitId());
                        break;
                    case R.id.btnRefuse:
                        showAuditDialog(false, item.getId(), item.getPunitId());
                        break;
                    case R.id.llContainer:
                        // Editing on the check page is enabled only when the item's status is 0;
                        // burId is narrowed to int by the cast before it is passed.
                        ARouter.getInstance().build("/Common/MemberCheck").withString("punitId", item.getPunitId())
                                .withInt("id", item.getId())
                                .withInt("burId", (int) item.getBurId())
                                .withBoolean("editEnabled", item.getStatus() == 0).navigation();
                        break;
                }
            }
        });
    }

    /**
     * Patrol task rows handle five child views: change head, open detail, close, operate and
     * delete.
     */
    private void setPatrolTaskClickListener() {
        patrolTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PatrolTask patrolTask = (PatrolTask) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btnModifyTaskHead:
                        // Built by hand instead of calling navigation(), so the page can be
                        // started for a result that comes back to this fragment.
                        Postcard postCard = ARouter.getInstance().build("/Common/PropertyMember")
                                .withInt("type", 1)
                                .withInt("pmuid", patrolTask.getHeadUid()) // 已选责任人
                                .withString("", patrolTask.getHeadName())
                                .withSerializable("serValue", patrolTask) // 当前任务Bean
                                .withString("title", "") // 标题修改
                                .withBoolean("tipMemberVisible", true) // 是否显示成员选择
                                .withString("tipMemberLabel", ""); // 成员选择提示文本
                        // completion resolves the route's destination class and fills the extras,
                        // which makes it possible to build an explicit Intent; the picker's reply
                        // arrives in onActivityResult with request code 100 and carries the task
                        // back under "serValue".
                        LogisticsCenter.completion(postCard);
                        Intent intent = new Intent(getActivity(), postCard.getDestination());
                        intent.putExtras(postCard.getExtras());
                        startActivityForResult(intent, 100);
                        break;
                    case R.id.llContainer:
                        // isAdmin is sent as 1 when the task has either the all-auth flag or the
                        // admin flag, and as 0 otherwise.
                        ARouter.getInstance().build("/Patrol/TaskDetail")
                                .withInt("id", patrolTask.getId())
                                .withInt("type", patrolTask.getType())
                                .withInt("isAdmin", (patrolTask.isAllAuth() || patrolTask.isAdmin()) ? 1 : 0)
                                .navigation();
                        break;
                    case R.id.btnTaskClose:
                        showCloseTaskDialog(patrolTask);
                        break;
                    case R.id.btnTaskOperation:
                        // State 1 calls showTaskDetail directly; state 2 first asks for text and
                        // passes it to showTask with false; any other state does nothing. The call
                        // with true comes from showRecordDetail's confirm button.
                        if (patrolTask.getState() == 1) {
                            presenter.showTaskDetail(patrolTask);
                        } else if (patrolTask.getState() == 2) {
                            DialogFactory.showInputDialog(getHostActivity(), "",
                                    false, "",
                                    new TextPickCallback() {
                                        @Override
                                        public void onTextPicked(String text) {
                                            presenter.showTask(patrolTask, false, text);
                                        }
                                    });
                        }
                        break;
                    case R.id.btnTaskDelete:
                        showDeleteTaskDialog(patrolTask);
                        break;
                }
            }
        });
    }

    /**
     * Visitor reservation rows: call, accept (open the check page with the whole item), refuse
     * with a typed reason, and preview of the face image.
     */
    private void setVisitorReservationClickListener() {
        visitorReservationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VisitorReservation item = (VisitorReservation) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btnCall:
                        // Returns instead of breaking, so a row with no mobile number does nothing
                        // when its call button is tapped.
                        if (StringUtils.isEmpty(item.getMobile())) {
                            return;
                        }
                        startActivity(CallIntents.makeCallIntent(item.getMobile()));
                        break;
                    case R.id.btnAccept:
                        ARouter.getInstance().build("/Visitor/CheckReservation")
                                .withSerializable("data", item)
                                .navigation();
                        break;
                    case R.id.btnRefuse:
                        DialogFactory.showInputDialog(getHostActivity(), "",
                                true, "",
                                new TextPickCallback() {
                                    @Override
                                    public void onTextPicked(String text) {
                                        // The unit id is turned into a string by concatenation
                                        // with an empty string before it is passed to the
                                        // presenter.
                                        presenter.showStatus("" + item.getPunitId(),
                                                item.getId(),
                                                text);
                                    }
                                });
                        break;
                    case R.id.btnSelectImage:
                        // With no face image the preview is skipped, so the photo page never
                        // receives an empty entry.
                        if (StringUtils.isEmpty(item.getFaceImg())) {
                            return;
                        }
                        // The preview route takes a list even for one image; position 0 selects
                        // that single entry.
                        ArrayList<String> urls = new ArrayList<>();
                        urls.add(item.getFaceImg());
                        ARouter.getInstance().build("/Common/PhotoPreview")
                                .withStringArrayList("url", urls)
                                .withInt("position", 0)
                                .navigation();
                        break;
                }
            }
        });
    }

    /**
     * Asks for a remark first, and only once text is picked sends the decision with the applicant
     * id and unit id to showPatrolResult.
     */
    private void showAuditDialog(boolean isAccept, int peopleId, String punitId) {
        DialogFactory.showInputDialog(getHostActivity(), "",
                false, "",
                new TextPickCallback() {
                    @Override
                    public void onTextPicked(String text) {
                        presenter.showPatrolResult(isAccept, peopleId, punitId, text);
                    }
                });
    }

    /**
     * Confirm dialog titled with the plan name; only OK calls showTotal with the task id, and
     * cancel does nothing beyond its handler.
     */
    private void showCloseTaskDialog(PatrolTask patrolTask) {
        ConfirmDialog dialog = DialogFactory.showConfirmDialog(getHostActivity(),
                patrolTask.getPlanName(),
                getString(R.string.close_task_confirm),
                getString(R.string.ok),
                getString(R.string.cancel));
        dialog.setOnOkClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                presenter.showTotal(patrolTask.getId());
                return false;
            }
        });
        dialog.setOnCancelClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                return false;
            }
        });
    }

    /**
     * Same dialog shape as closing a task, but OK calls showCount with the task id.
     */
    private void showDeleteTaskDialog(PatrolTask patrolTask) {
        ConfirmDialog dialog = DialogFactory.showConfirmDialog(getHostActivity(),
                patrolTask.getPlanName(),
                getString(R.string.delete_task_confirm),
                getString(R.string.ok),
                getString(R.string.cancel));
        dialog.setOnOkClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                presenter.showCount(patrolTask.getId());
                return false;
            }
        });
        dialog.setOnCancelClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                return false;
            }
        });
    }

    /**
     * Called only for INIT replies, after the rows are set, so the empty layout is attached to the
     * one adapter that exists for this kind.
     */
    private void setEmptyView() {
        switch (backlogType) {
            case Article:
                articleAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            case MemberReg:
                memberRegAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            case Patrol:
                patrolTaskAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            case WorkOrder:
                workOrderAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            case VisitorReservation:
                visitorReservationAdapter.setEmptyView(R.layout.data_empty_view);
                break;
        }
    }

    private void initRecyclerView() {
        // No arguments, or an unmatched type, can leave backlogType null; defaulting to work
        // orders makes every later switch find a created adapter.
        if (backlogType == null) backlogType = BacklogType.WorkOrder;
        StatusBarHelper.setupStatusBar(getActivity(), srlMain, true);
        srlMain.setOnRefreshListener(new OnRefreshListener() {//下拉监听
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 in REFRESH state, so showTypeItems replaces the
                // rows and ends the refresh spinner.
                if (!isLoading) {
                    currentPage = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    loadData(false);
                } else {
                    // Ends the gesture as failed right away; the request already in flight will
                    // answer under its own state.
                    srlMain.finishRefresh(false);
                }
            }
        });

        srlMain.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉监听
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!isLoading) {
                    // Example: after page 1 is shown, pull-up makes currentPage 2 and refreshState
                    // MORE, and showTypeItems then appends the page 2 rows.
                    currentPage++;
                    refreshState = RefreshStateEm.MORE;
                    loadData(false);
                } else {
                    srlMain.finishLoadMore(false);
                }
            }
        });
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Because the same RecyclerView is reused when the view is recreated, the divider is added
        // only the first time; without the check each pass would stack another decoration.
        if (rvMain.getItemDecorationCount() <= 0) {
            rvMain.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_transparent));
        }

        rvMain.setItemAnimator(null);

        switch (backlogType) {
            case WorkOrder:
                workOrderAdapter = new WorkOrderListAdapter(new ArrayList<>());
                workOrderAdapter.bindToRecyclerView(rvMain);
                setWorkOrderClickListener();
                break;
            case Article:
                articleAdapter = new ArticleListAdapter(new ArrayList<>());
                articleAdapter.bindToRecyclerView(rvMain);
                setArticleClickListener();
                break;
            case MemberReg:
                memberRegAdapter = new MemberRegListAdapter(new ArrayList<>());
                memberRegAdapter.bindToRecyclerView(rvMain);
                setMemberRegClickListener();
                break;
            case Patrol:
                patrolTaskAdapter = new PatrolMgTask2Adapter(new ArrayList<>());
                patrolTaskAdapter.bindToRecyclerView(rvMain);
                setPatrolTaskClickListener();
                break;
            case VisitorReservation:
                visitorReservationAdapter = new VisitorReservationListAdapter(new ArrayList<>());
                visitorReservationAdapter.bindToRecyclerView(rvMain);
                setVisitorReservationClickListener();
                break;
        }
        // Load more stays off until a reply with rows arrives; showTypeItems turns it on then.
        srlMain.setEnableLoadMore(false);
        srlMain.setEnableAutoLoadMore(false);

        // This is the only call that passes true for isInit; every later request passes false.
        loadData(true);
    }

    /**
     * Sets isLoading before calling the presenter so gestures that arrive meanwhile are refused;
     * type, keyword and page are read from the fields, so callers must set currentPage and
     * refreshState first.
     */
    private void loadData(boolean isInit) {
        isLoading = true;
        presenter.showTypeBacklog(backlogType, searchKeyword, isInit, currentPage);
    }

    /**
     * Cast of the host activity; it throws ClassCastException if the host is not an
     * AppCompatActivity and returns null while the fragment is detached.
     */
    private AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs once per onCreateView and is paired with the unregister in onDestroyView; the
        // pairing matters because EventBus refuses to register the same subscriber twice.
        EventBus.getDefault().register(this);
        presenter = new BacklogSearchPresenterImpl(this);

        initRecyclerView();
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both fields stay null; a missing "type" key falls back to the work
        // order value, and the keyword may still be null.
        if (getArguments() != null) {
            backlogType = BacklogType.getOfVal(getArguments().getInt("type", BacklogType.WorkOrder.getVal()));
            searchKeyword = getArguments().getString("keyword");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later passes reuse the old view tree, but initData still runs each time and replaces the
        // adapter, so the list is reloaded from scratch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.backlog_fragment_search_list, container, false);
        }

        unbinder = ButterKnife.bind(this, rootView);
        //初始化数据
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding, so no event handler can reach views after the binding is
        // released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(BaseEvent event) {
        switch (event.getEvent()) {
            case JOB_STATE:
                // 工单状态变更
                if (backlogType != null && backlogType == BacklogType.WorkOrder) {
                    currentPage = 1;
                    refreshState = RefreshStateEm.INIT;
                    loadData(false);
                }
                break;
            case ARTICLE_STATE:
                // 文章状态变更
                if (backlogType != null && backlogType == BacklogType.Article) {
                    currentPage = 1;
                    refreshState = RefreshStateEm.INIT;
                    loadData(false);
                }
                break;
            case MEMBER_REG_APPLY_REFRESH:
                if (backlogType != null && backlogType == BacklogType.MemberReg) {
                    currentPage = 1;
                    refreshState = RefreshStateEm.INIT;
                    loadData(false);
                }
                break;
            case VISITOR_RESERVATION_LIST_REFRESH:
                if (backlogType != null && backlogType == BacklogType.VisitorReservation) {
                    currentPage = 1;
                    refreshState = RefreshStateEm.INIT;
                    loadData(false);
                }
                break;
        }
    }

    /**
     * Entry point for the host to change the keyword; restarts at page 1 in INIT state so the
     * results replace the current rows. It needs the view to exist, because presenter is created
     * in initData.
     */
    public void search(String keyword) {
        searchKeyword = keyword;
        currentPage = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    /**
     * Replaces the adapter's rows; the raw list is passed unchecked, so it must hold the item
     * class that this kind's row listeners cast to.
     */
    private void setListData(List list) {
        switch (backlogType) {
            case WorkOrder:
                workOrderAdapter.setNewData(list);
                break;
            case Article:
                articleAdapter.setNewData(list);
                break;
            case MemberReg:
                memberRegAdapter.setNewData(list);
                break;
            case Patrol:
                patrolTaskAdapter.setNewData(list);
                break;
            case VisitorReservation:
                visitorReservationAdapter.setNewData(list);
                break;
        }
    }

    /**
     * Adds a load-more page after the rows already shown.
     */
    private void appendListData(List list) {
        switch (backlogType) {
            case WorkOrder:
                workOrderAdapter.addData(list);
                break;
            case Article:
                articleAdapter.addData(list);
                break;
            case MemberReg:
                memberRegAdapter.addData(list);
                break;
            case Patrol:
                patrolTaskAdapter.addData(list);
                break;
            case VisitorReservation:
                visitorReservationAdapter.addData(list);
                break;
        }
    }

    @Override
    public void showTypeItems(BacklogType type, List items) {
        if (items == null) {
            items = new ArrayList();
        }
        switch (refreshState) {
            case INIT:
                setListData(items);

                setEmptyView();
                break;
            case REFRESH:
                setListData(items);
                srlMain.finishRefresh();
                break;
            case MORE:
                // An empty MORE page marks the list as having no more data; currentPage keeps the
                // value that was incremented for it.
                if (items.size() > 0) {
                    appendListData(items);
                    srlMain.finishLoadMore();
                } else {
                    srlMain.finishLoadMoreWithNoMoreData();
                }
                break;
        }

        // Example: INIT with 0 rows turns load more off; INIT with 10 rows turns it on; a MORE
        // reply keeps it on even when empty, since the no-more-data state already stops further
        // loads.
        if (refreshState == RefreshStateEm.MORE || items.size() > 0) {
            srlMain.setEnableLoadMore(true);
            srlMain.setEnableAutoLoadMore(true);
        } else {
            srlMain.setEnableLoadMore(false);
            srlMain.setEnableAutoLoadMore(false);
        }
        // Cleared last, after the adapter and refresh layout are updated, so a new gesture only
        // starts once this reply is fully handled.
        isLoading = false;
    }

    @Override
    public void finishView() {
        showError(getString(R.string.operation_success));
        currentPage = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    @Override
    public void showNameHint(String string) {
        showError(string);
    }

    @Override
    public void showToast(String string) {
        // Shows the message in a wait dialog rather than a toast; hideProgress dismisses that
        // dialog.
        showToast4(string);
    }

    @Override
    public void showTitle(String title) {
        showError(title);
    }

    @Override
    public void showRecordTask(PatrolTask patrolTask) {
        showError(getString(R.string.task_finished));
        currentPage = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    private void showToast4(String msg) {
        TipDialogs.showWaitDialogWithMessage(getHostActivity(), msg);
    }

    @Override
    public void showError(String string) {
        ToastHelper.showToast(getActivity(), string);
    }

    @Override
    public void showMessage(String message) {
        showError(message);
        isLoading = false;
        switch (refreshState) {
            case INIT:
                progressMain.hide();
                srlMain.setVisibility(View.INVISIBLE);
                break;
            case REFRESH:
                srlMain.finishRefresh(false);
                break;
            case MORE:
                srlMain.finishLoadMore(false);
                break;
        }
    }

    @Override
    public void showLoading() {
        srlMain.setVisibility(View.INVISIBLE);
        progressMain.show();
    }

    @Override
    public void hideProgress() {
        closeWaitDialog();
    }

    private void closeWaitDialog() {
        TipDialogs.dismissWaitDialog();
    }

    @Override
    public void refreshView() {
        progressMain.hide();
        srlMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToggle(boolean checked, String message) {
        showError(message);
    }

    @Override
    public void showFilter(boolean pass, Integer peopleId, String punitId, String message) {
        showError(message);

        EventBus.getDefault().post(new BaseEvent(Event.MEMBER_REG_APPLY_REFRESH));

        if (pass) {
            ARouter.getInstance().build("/HouseHr/CheckMemberResult")
                    .withInt("peopleId", peopleId)
                    .withString("punitId", punitId)
                    .navigation();
        }
    }

    @Override
    public void showRecordDetail(final PatrolTask task, String message, final String planRecordId) {
        ConfirmDialog dialog = DialogFactory.showConfirmDialog(getHostActivity(), task.getPlanName(),
                message,
                getString(R.string.ok),
                getString(R.string.cancel));
        dialog.setOnOkClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                presenter.showTask(task, true, planRecordId);
                return false;
            }
        });
        dialog.setOnCancelClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view) {
                return false;
            }
        });
    }

    @Override
    public void resetView() {
        showError(getString(R.string.operation_success));
        currentPage = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    @Override
    public void showDate(String message) {
        showError(message);
        EventBus.getDefault().post(new BaseEvent(Event.VISITOR_RESERVATION_LIST_REFRESH));
        currentPage = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    @Override
    public void showEmpty() {
        showError(getString(R.string.operation_success));
        currentPage = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    @Override
    public void showRecordPaths(List<PatrolMgRecordPath> recordPaths) {
        AudioRecordDialog.showCustomLayout(getHostActivity(),
                R.layout.layout_patrol_mg_plan_path,
                new AudioRecordDialog.DialogViewCallback() {
                    @Override
                    public void onViewCreated(AudioRecordDialog dialog, View view) {
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(new PatrolMgTaskPathAdapter(getActivity(), recordPaths, R.layout.item_patrol_mg_task_path));

                        ImageView close = (ImageView) view.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void showPatrolTask(PatrolTask patrolTask) {
        showError(getString(R.string.task_started));
        currentPage = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);

        // The follow-up showIndex call is made only for tasks whose type equals the patrol enum
        // value and that are not custom tasks.
        if (patrolTask.getType() == PatrolMgTypeEm.Patrol.val && !patrolTask.isCustomTask()) {
            presenter.showIndex(patrolTask.getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            PropertyMember propertyMember = (PropertyMember) data.getSerializableExtra("value");
            PatrolTask patrolTask = (PatrolTask) data.getSerializableExtra("serValue");
            presenter.showPair(patrolTask.getId(), Integer.parseInt(propertyMember.getPmuid()));
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
