/*
 * Shows one category of pending items, chosen by an integer type read from the fragment arguments
 * in onCreate, as a strip of tabs above a single paged pull-to-refresh list. onCreateView binds
 * the views, registers with EventBus and builds a PatrolBacklogPresenter, which is asked for the
 * category's tab values through showType; initRefreshAndList then creates the one adapter that
 * matches the category. When showBacklogList delivers the values, setupTabs builds the tabs and
 * selects the first, and each selection or gesture calls loadData with the current tab value and
 * page. The view callbacks consume the reply: showTypeItems replaces, appends or finishes the list
 * and showMessage rolls back, both according to refreshState. Every path that calls loadData first
 * sets pageIndex and refreshState, and the loading flag blocks new gestures until one of those two
 * callbacks clears it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.patrol.view.PatrolBacklogView;
import com.meltevel.intellectualproperty.patrol.view.PatrolRecordView;
import com.meltevel.intellectualproperty.module.article.adapter.ArticleListAdapter;
import com.meltevel.intellectualproperty.module.main.presenter.PatrolBacklogPresenter;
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

public class BacklogContainerFragment extends Fragment implements PatrolRecordView {

    /**
     * Decoded from the "type" argument in onCreate and stays null when no arguments were given; it
     * selects the adapter in initRefreshAndList and drives every per-type switch in this class.
     */
    private BacklogType backlogType;
    private View rootView;
    /**
     * Tab entries from showBacklogList; tab index i stands for backlogValues.get(i) in selectTab.
     */
    private List<BacklogValue> backlogValues;
    /**
     * Built in setupTabs; its page count bounds the tab-styling loop in selectTab.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Value of the selected tab, sent with every loadData request.
     */
    private BacklogValue currentValue;
    /**
     * Created in initPresenter; every request for data or for an item action goes through it.
     */
    private PatrolBacklogView presenter;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields below must not be used.
     */
    Unbinder unbinder;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabState)
    SmartTabLayout tabState;
    @BindView(R.id.srlMain)
    SmartRefreshLayout srlMain;
    @BindView(R.id.rvMain)
    RecyclerView rvMain;
    /**
     * Made visible by clearList and hidden by hideLoading and showAddress, each time together with
     * a progressState call.
     */
    @BindView(R.id.llContainer)
    View llContainer;
    @BindView(R.id.progressState)
    DotProgressBar progressState;
    /**
     * Paired with srlMain: showLoading, refreshView and showMessage call it while switching the
     * list's visibility.
     */
    @BindView(R.id.progressMain)
    DotProgressBar progressMain;

    /**
     * Only the adapter that matches backlogType is created in initRefreshAndList; the other four
     * stay null, so each switch must touch only the matching one.
     */
    private WorkOrderListAdapter workOrderAdapter;
    private ArticleListAdapter articleAdapter;
    private MemberRegListAdapter memberRegAdapter;
    private PatrolMgTask2Adapter patrolAdapter;
    private VisitorReservationListAdapter visitorAdapter;
    /**
     * Records how the pending load was started so the result callbacks know what to do: INIT for
     * tab changes and reloads (replace list and set the empty view), REFRESH for pull-down, MORE
     * for pull-up paging.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * Page number sent by loadData, starting at 1; reset to 1 by every load except paging, raised
     * by one on load-more and lowered by one in showMessage when a MORE load is rolled back.
     */
    private int pageIndex = 1;
    /**
     * Set in loadData and cleared in showTypeItems or showMessage; while it is true, refresh and
     * load-more gestures are ended at once instead of sending a second request.
     */
    private boolean loading = false;

    /**
     * Asks for confirmation in a dialog titled with the task's plan name; on OK the task id is
     * passed to presenter.showTotal, and cancel does nothing further.
     */
    private void showCloseTaskDialog(final PatrolTask task) {
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(getHostActivity(), task.getPlanName(), getString(R.string.close_task_confirm), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOkListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                presenter.showTotal(task.getId());
                return false;
            }
        });
        confirmDialog.setCancelListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                return false;
            }
        });
    }

    /**
     * Handles taps on child views of a member-registration row, looking up the row's
     * MemberApplyBean by adapter position.
     */
    private void setMemberRegListener() {
        memberRegAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MemberApplyBean memberApply = (MemberApplyBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.llContainer:
                        // Opens the member check screen; editing is enabled only when the
                        // application status is 0, for example status 1 opens it read-only.
                        ARouter.getInstance().build("/Common/MemberCheck")
                                .withString("punitId", memberApply.getPunitId())
                                .withInt("id", memberApply.getId())
                                .withInt("burId", (int) memberApply.getBurId())
                                .withBoolean("editEnabled", memberApply.getStatus() == 0 ? true : false)
                                .navigation();
                        break;
                    case R.id.btnAccept:
                        // Accept and refuse both collect text through showApplyDialog and differ
                        // only in the flag passed on.
                        showApplyDialog(true, memberApply.getId(), memberApply.getPunitId());
                        break;
                    case R.id.btnRefuse:
                        showApplyDialog(false, memberApply.getId(), memberApply.getPunitId());
                        break;
                    case R.id.btnCall:
                        startActivity(CallIntents.dial(memberApply.getMobile()));
                        break;
                }

            }
        });
    }

    /**
     * Wires the refresh gestures and the list; it needs backlogType set and the views bound, which
     * onCreate and onCreateView provide before initPresenter calls it.
     */
    private void initRefreshAndList() {
        StatusBarHelper.setStatusBarPadding(getActivity(), srlMain, true);
        srlMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A request is already running, so this gesture is not allowed to start another
                // one.
                if (!loading) {
                    // Pull-down restarts from page 1, and showTypeItems replaces the whole list
                    // with the reply.
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    loadData(false);
                } else {
                    // Ends the refresh animation as failed so the gesture does not stay pending
                    // while the earlier request runs.
                    srlMain.finishRefresh(false);
                }
            }
        });
        srlMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    // The page is raised before the request; if showMessage sees it fail, it
                    // lowers it again, so for example page 2 loaded, pull-up asks for 3, and a
                    // failure returns pageIndex to 2.
                    pageIndex++;
                    refreshState = RefreshStateEm.MORE;
                    loadData(false);
                } else {
                    srlMain.finishLoadMore(false);
                }
            }
        });
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds the divider only when no decoration is present, so repeated setup does not stack
        // dividers.
        if (rvMain.getItemDecorationCount() <= 0) {
            rvMain.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, R.drawable.divider_transparent));
        }
        // Item animations are turned off, so list replacements in setListData show without change
        // animations.
        rvMain.setItemAnimator(null);
        // Each listener method below assumes its adapter was created and bound here.
        switch (backlogType) {
            case WorkOrder:
                workOrderAdapter = new WorkOrderListAdapter(new ArrayList<>());
                workOrderAdapter.bindToRecyclerView(rvMain);
                setJobListener();
                break;
            case Article:
                articleAdapter = new ArticleListAdapter(new ArrayList<>());
                articleAdapter.bindToRecyclerView(rvMain);
                setArticleListener();
                break;
            case MemberReg:
                memberRegAdapter = new MemberRegListAdapter(new ArrayList<>());
                memberRegAdapter.bindToRecyclerView(rvMain);
                setMemberRegListener();
                break;
            case Patrol:
                patrolAdapter = new PatrolMgTask2Adapter(new ArrayList<>());
                patrolAdapter.bindToRecyclerView(rvMain);
                setPatrolListener();
                break;
            case VisitorReservation:
                visitorAdapter = new VisitorReservationListAdapter(new ArrayList<>());
                visitorAdapter.bindToRecyclerView(rvMain);
                setVisitorListener();
                break;
            default:
                break;
        }

        // Load-more starts disabled; showTypeItems enables it once a page with items arrives.
        srlMain.setEnableLoadMore(false);
        srlMain.setEnableAutoLoadMore(false);
    }

    /**
     * Handles taps on child views of a patrol task row, looking up the row's PatrolTask by adapter
     * position.
     */
    private void setPatrolListener() {
        patrolAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PatrolTask task = (PatrolTask) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btnTaskDelete:
                        showDeleteTaskDialog(task);
                        break;
                    case R.id.btnTaskClose:
                        showCloseTaskDialog(task);
                        break;
                    case R.id.btnTaskOperation:
                        // State 1 passes the task to presenter.showTaskDetail, state 2 first asks
                        // for text and then calls presenter.showTask with false, and any other
                        // state does nothing.
                        if (task.getState() == 1) {
                            presenter.showTaskDetail(task);
                        } else if (task.getState() == 2){
                            DialogFactory.showInputDialog(getHostActivity(), "", false, "", new TextPickCallback() {
                                @Override
                                public void onTextPicked(String value) {
                                    presenter.showTask(task, false, value);
                                }
                            });
                        }
                        break;
                    case R.id.llContainer:
                        // isAdmin is sent as 1 when the task grants all rights or marks the user
                        // as admin, otherwise 0.
                        ARouter.getInstance().build("/Patrol/TaskDetail")
                                .withInt("id", task.getId())
                                .withInt("type", task.getType())
                                .withInt("isAdmin", task.isAllAuth() ? 1 : task.isAdmin() ? 1 : 0)
                                .navigation();
                        break;
                    case R.id.btnModifyTaskHead:
                        // The task itself travels as "serValue", and onActivityResult reads it
                        // back from the result under that key.
                        Postcard postcard = ARouter.getInstance().build("/Common/PropertyMember")
                                .withInt("type", 1)
                                .withInt("pmuid", task.getHeadUid())
                                .withString("", task.getHeadName())
                                .withSerializable("serValue", task)
                                .withString("title", "")
                                .withBoolean("tipMemberVisible", true)
                                .withString("tipMemberLabel", "");
                        // completion resolves the route's destination class, so the screen can be
                        // started as a plain Intent from this fragment, which sends the result to
                        // this fragment's onActivityResult under request code 100.
                        LogisticsCenter.completion(postcard);
                        Intent intent = new Intent(getActivity(), postcard.getDestination());
                        intent.putExtras(postcard.getExtras());
                        startActivityForResult(intent, 100);
                        break;
                }
            }
        });
    }

    /**
     * Sets loading before the request so gestures arriving meanwhile are refused; showLoading is
     * handed to the presenter along with the category, the tab value and the page.
     */
    private void loadData(boolean showLoading) {
        loading = true;
        presenter.showBacklog(backlogType, currentValue, showLoading, pageIndex);
    }

    /**
     * Collects a text entry and passes it with the accept flag, id and punitId to
     * presenter.showPatrolResult.
     */
    private void showApplyDialog(final boolean accept, final int id, final String punitId) {
        DialogFactory.showInputDialog(getHostActivity(), "", false, "", new TextPickCallback() {
            @Override
            public void onTextPicked(String value) {
                presenter.showPatrolResult(accept, id, punitId, value);
            }
        });
    }

    /**
     * Marks the tab at position as current and restyles every tab, for example position 2 of 4
     * makes tab 2 bold in colorPrimary and tabs 0, 1 and 3 plain in item_title; each tab view must
     * be a TextView for the cast.
     */
    private void selectTab(int position) {
        currentValue = backlogValues.get(position);
        for (int index = 0; index < pagerAdapter.getCount(); index++) {
            TextView view = (TextView) tabState.getTabAt(index);
            view.getPaint().setFakeBoldText(index == position);
            view.setTextColor(ContextCompat.getColor(getActivity(), index == position ? R.color.colorPrimary : R.color.item_title));
        }
        // A new tab always starts at page 1 in INIT mode, so its reply replaces the previous tab's
        // items.
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    /**
     * Registers for EventBus events so onRefreshEvent receives reload broadcasts; onDestroyView
     * undoes this.
     */
    private void initPresenter() {
        EventBus.getDefault().register(this);
        presenter = new PatrolBacklogPresenter(this);
        // The reply is expected through showBacklogList, which builds the tabs and starts the
        // first load.
        presenter.showType(backlogType);
        initRefreshAndList();
    }

    /**
     * Called only for INIT replies, so the empty placeholder is set on the first load of a tab and
     * reused by later replacements.
     */
    private void setEmptyView() {
        switch (backlogType) {
            case WorkOrder:
                workOrderAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            case Article:
                articleAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            case MemberReg:
                memberRegAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            case Patrol:
                patrolAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            case VisitorReservation:
                visitorAdapter.setEmptyView(R.layout.data_empty_view);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the whole list of the matching adapter; used for INIT and REFRESH replies.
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
                patrolAdapter.setNewData(list);
                break;
            case VisitorReservation:
                visitorAdapter.setNewData(list);
                break;
            default:
                break;
        }
    }

    /**
     * Same confirmation flow as the close dialog, but OK passes the task id to
     * presenter.showCount.
     */
    private void showDeleteTaskDialog(final PatrolTask task) {
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(getHostActivity(), task.getPlanName(), getString(R.string.delete_task_confirm), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOkListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                presenter.showCount(task.getId());
                return false;
            }
        });
        confirmDialog.setCancelListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                return false;
            }
        });
    }

    /**
     * Handles taps on child views of a visitor reservation row, looking up the row's
     * VisitorReservation by adapter position.
     */
    private void setVisitorListener() {
        visitorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VisitorReservation visitorReservation = (VisitorReservation) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btnCall:
                        // Calling and image preview return early when the mobile number or face
                        // image is empty, so no intent or route is started without data.
                        if (StringUtils.isEmpty(visitorReservation.getMobile())) return;
                        startActivity(CallIntents.dial(visitorReservation.getMobile()));
                        break;
                    case R.id.btnSelectImage:
                        if (StringUtils.isEmpty(visitorReservation.getFaceImg())) return;
                        ArrayList<String> urls = new ArrayList<>();
                        urls.add(visitorReservation.getFaceImg());
                        // The preview screen gets a one-item list and starts at position 0.
                        ARouter.getInstance().build("/Common/PhotoPreview")
                                .withStringArrayList("url", urls)
                                .withInt("position", 0)
                                .navigation();
                        break;
                    case R.id.btnAccept:
                        ARouter.getInstance().build("/Visitor/CheckReservation")
                                .withSerializable("data", visitorReservation)
                                .navigation();
                        break;
                    case R.id.btnRefuse:
                        // The refusal text is passed with the reservation's punitId, converted to
                        // a String, and its id to presenter.showStatus; this input dialog is the
                        // only one here given true as its third argument.
                        DialogFactory.showInputDialog(getHostActivity(), "", true, "", new TextPickCallback() {
                            @Override
                            public void onTextPicked(String value) {
                                presenter.showStatus(visitorReservation.getPunitId() + "", visitorReservation.getId(), value);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Work order rows open the job detail screen by id, and the call button dials the submitter's
     * mobile.
     */
    private void setJobListener() {
        workOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                JobBean jobBean = (JobBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.llContainer:
                        ARouter.getInstance().build("/Job/Detail")
                                .withString("Id", jobBean.getId())
                                .navigation();
                        break;
                    case R.id.btnCall:
                        startActivity(CallIntents.dial(jobBean.getSubmitMobile()));
                        break;
                }
            }
        });
    }

    /**
     * Opens the blocking wait dialog with a message; hideProgress2 closes it.
     */
    private void showProgress(String msg) {
        TipDialogs.showWaitDialogWithMessage(getHostActivity(), msg);
    }

    /**
     * Builds the argument bundle this fragment expects: the category's integer value under "type",
     * which onCreate turns back into backlogType, so createArguments(BacklogType.Article) yields
     * an Article fragment.
     */
    public static Bundle createArguments(BacklogType type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type.getVal());
        return bundle;
    }

    private void hideProgress2() {
        TipDialogs.dismissWaitDialog();
    }

    /**
     * With no tab values nothing is built and no list load starts.
     */
    private void setupTabs() {
        if (backlogValues == null || backlogValues.isEmpty()) return;
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        for (BacklogValue value : backlogValues) {
            // Each page is an EmptyFragment; the pager only drives the tab strip, while the shared
            // rvMain shows data for the selected value.
            creator.add(value.getName(), EmptyFragment.class, new Bundle());
        }
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        viewPager.setAdapter(pagerAdapter);
        tabState.setViewPager(viewPager);
        // Only tab clicks call selectTab here.
        tabState.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                selectTab(position);
            }
        });
        // Selects and loads the first tab as soon as the tabs exist.
        selectTab(0);
    }

    /**
     * Appends a further page to the matching adapter; used only for MORE replies that contain
     * items.
     */
    @SuppressWarnings("unchecked")
    private void addMoreData(List t) {
        switch (backlogType) {
            case WorkOrder:
                workOrderAdapter.addData(t);
                break;
            case Article:
                articleAdapter.addData(t);
                break;
            case MemberReg:
                memberRegAdapter.addData(t);
                break;
            case Patrol:
                patrolAdapter.addData(t);
                break;
            case VisitorReservation:
                visitorAdapter.addData(t);
                break;
            default:
                break;
        }
    }

    /**
     * Article rows open the detail screen with the id converted to a String, and the call button
     * dials the article's mobile.
     */
    private void setArticleListener() {
        articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Article article = (Article) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.llContainer:
                        ARouter.getInstance().build("/Article/Detail")
                                .withString("id", String.valueOf(article.getId()))
                                .navigation();
                        break;
                    case R.id.btnCall:
                        startActivity(CallIntents.dial(article.getMobile()));
                        break;
                }
            }
        });
    }

    /**
     * INVISIBLE keeps the container's layout space while it is hidden.
     */
    @Override
    public void hideLoading() {
        llContainer.setVisibility(View.INVISIBLE);
        progressState.r();
    }

    /**
     * Only shows the message as a toast.
     */
    @Override
    public void showNameHint(String message) {
        showError(message);
    }

    /**
     * Shows the message as a toast and hides the container.
     */
    @Override
    public void showAddress(String message) {
        showError(message);
        llContainer.setVisibility(View.INVISIBLE);
        progressState.j();
    }

    /**
     * Returns the host activity, which Fragment.getActivity gives as null while the fragment is
     * not attached.
     */
    @Override
    public Context getContext2() {
        return getActivity();
    }

    /**
     * Stores the tab values and builds the tabs, which also starts the first tab's load.
     */
    @Override
    public void showBacklogList(List<BacklogValue> list) {
        backlogValues = list;
        setupTabs();
    }

    /**
     * Makes the container visible again.
     */
    @Override
    public void clearList() {
        progressState.j();
        llContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Consumes one page of items; a null list is treated as empty.
     */
    @Override
    public void showTypeItems(BacklogType type, List list) {
        if (list == null) list = new ArrayList();
        switch (refreshState) {
            case INIT:
                setListData(list);
                setEmptyView();
                break;
            case REFRESH:
                setListData(list);
                srlMain.finishRefresh();
                break;
            case MORE:
                // An empty MORE reply means the end was reached, so the footer is finished with no
                // more data instead of appending.
                if (list.size() > 0) {
                    addMoreData(list);
                    srlMain.finishLoadMore();
                } else {
                    srlMain.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        // Load-more stays on after any MORE reply or any reply with items, and is turned off only
        // by an empty INIT or REFRESH reply; for example INIT with 0 items disables it and INIT
        // with 10 enables it.
        if (refreshState == RefreshStateEm.MORE || list.size() != 0) {
            srlMain.setEnableLoadMore(true);
            srlMain.setEnableAutoLoadMore(true);
        } else {
            srlMain.setEnableLoadMore(false);
            srlMain.setEnableAutoLoadMore(false);
        }
        // Cleared last, after the list and refresh layout are updated, so gestures are accepted
        // again only once the reply is applied.
        loading = false;
    }

    /**
     * Closes the wait dialog opened through showToast.
     */
    @Override
    public void hideProgress() {
        hideProgress2();
    }

    /**
     * Only shows the message as a toast.
     */
    @Override
    public void showTitle(String message) {
        showError(message);
    }

    /**
     * Opens the wait dialog with the message instead of a toast; hideProgress closes it.
     */
    @Override
    public void showToast(String message) {
        showProgress(message);
    }

    /**
     * Every message path in this class ends here as a toast on the host activity.
     */
    @Override
    public void showError(String message) {
        ToastHelper.showToast(getActivity(), message);
    }

    /**
     * Shows the message, clears loading and unwinds the pending load according to how it was
     * started.
     */
    @Override
    public void showMessage(String message) {
        showError(message);
        loading = false;
        switch (refreshState) {
            case INIT:
                // A failed INIT load hides the list, leaving no stale items from a previous tab
                // visible.
                progressMain.j();
                srlMain.setVisibility(View.INVISIBLE);
                break;
            case REFRESH:
                srlMain.finishRefresh(false);
                break;
            case MORE:
                // Undoes the increment from onLoadMore, for example pageIndex 3 returns to 2, so
                // the next pull-up asks for the same page again.
                pageIndex--;
                srlMain.finishLoadMore(false);
                break;
        }
    }

    /**
     * Hides the list while progressMain runs; refreshView reverses this.
     */
    @Override
    public void showLoading() {
        srlMain.setVisibility(View.INVISIBLE);
        progressMain.r();
    }

    @Override
    public void refreshView() {
        progressMain.j();
        srlMain.setVisibility(View.VISIBLE);
    }

    /**
     * Only shows the message as a toast.
     */
    @Override
    public void showToggle(boolean forceOpen, String message) {
        showError(message);
    }

    /**
     * The host must be an AppCompatActivity for this cast; every dialog in this class is shown on
     * it.
     */
    public AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }

    /**
     * Posts MEMBER_REG_APPLY_REFRESH, which this fragment also receives and reloads from when its
     * category is MemberReg, and opens the check result screen only when hasRole is true.
     */
    @Override
    public void showFilter(boolean hasRole, Integer peopleId, String punitId, String message) {
        showError(message);
        EventBus.getDefault().post(new BaseEvent(Event.MEMBER_REG_APPLY_REFRESH));
        if (hasRole) {
            ARouter.getInstance().build("/HouseHr/CheckMemberResult")
                    .withInt("peopleId", peopleId)
                    .withString("punitId", punitId)
                    .navigation();
        }
    }

    /**
     * Reports completion and reloads the current tab from page 1.
     */
    @Override
    public void showRecordTask(PatrolTask task) {
        showError(getString(R.string.task_finished));
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    /**
     * Reports success and reloads the current tab from page 1.
     */
    @Override
    public void finishView() {
        showError(getString(R.string.operation_success));
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    /**
     * Handles only the result of the head-change screen started with request code 100; other
     * results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            PropertyMember propertyMember = (PropertyMember) data.getSerializableExtra("value");
            PatrolTask task = (PatrolTask) data.getSerializableExtra("serValue");
            // pmuid arrives as a String and must be a decimal integer for parseInt, otherwise it
            // throws NumberFormatException.
            presenter.showPair(task.getId(), Integer.parseInt(propertyMember.getPmuid()));
        }
    }

    /**
     * When arguments exist but lack "type", WorkOrder is used; with no arguments backlogType stays
     * null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            backlogType = BacklogType.getOfVal(getArguments().getInt("type", BacklogType.WorkOrder.getVal()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initPresenter because initRefreshAndList uses srlMain and
        // rvMain.
        rootView = inflater.inflate(R.layout.backlog_fragment_container, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initPresenter();
        return rootView;
    }

    /**
     * Unregisters the EventBus subscription made in initPresenter and releases the bindings,
     * matching one onCreateView call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Supplies this fragment as the lifecycle owner the view contract asks for.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Delivered on the main thread; each of the four events reloads from page 1 only when it
     * matches this fragment's category, and any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(BaseEvent event) {
        switch (event.getEvent()) {
            case JOB_STATE:
                if (backlogType != null && backlogType == BacklogType.WorkOrder) {
                    pageIndex = 1;
                    refreshState = RefreshStateEm.INIT;
                    loadData(false);
                }
                break;
            case ARTICLE_STATE:
                if (backlogType != null && backlogType == BacklogType.Article) {
                    pageIndex = 1;
                    refreshState = RefreshStateEm.INIT;
                    loadData(false);
                }
                break;
            case MEMBER_REG_APPLY_REFRESH:
                if (backlogType != null && backlogType == BacklogType.MemberReg) {
                    pageIndex = 1;
                    refreshState = RefreshStateEm.INIT;
                    loadData(false);
                }
                break;
            case VISITOR_RESERVATION_LIST_REFRESH:
                if (backlogType != null && backlogType == BacklogType.VisitorReservation) {
                    pageIndex = 1;
                    refreshState = RefreshStateEm.INIT;
                    loadData(false);
                }
                break;
        }
    }

    /**
     * Asks for confirmation with the given message; on OK the presenter gets the same showTask
     * call as a state-2 operation, but with true and the earlier text value.
     */
    @Override
    public void showRecordDetail(final PatrolTask task, String message, final String value) {
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(getHostActivity(), task.getPlanName(), message, getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOkListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                presenter.showTask(task, true, value);
                return false;
            }
        });
        confirmDialog.setCancelListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                return false;
            }
        });
    }

    /**
     * Reports success and reloads the current tab from page 1.
     */
    @Override
    public void resetView() {
        showError(getString(R.string.operation_success));
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    /**
     * Reports success and reloads the current tab from page 1.
     */
    @Override
    public void showEmpty() {
        showError(getString(R.string.operation_success));
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    /**
     * Shows the given text as a toast, then reloads the current tab from page 1.
     */
    @Override
    public void showDate(String date) {
        showError(date);
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
    }

    /**
     * Shows the task's route points in a dialog: the callback fills its vertical list with paths
     * and lets the close icon dismiss it.
     */
    @Override
    public void showRecordPaths(final List<PatrolMgRecordPath> paths) {
        AudioRecordDialog.create(getHostActivity(), R.layout.layout_patrol_mg_plan_path,
                new AudioRecordDialog.DialogViewCallback() {
                    @Override
                    public void onViewClick(AudioRecordDialog dialog, View v) {
                        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(manager);
                        PatrolMgTaskPathAdapter adapter = new PatrolMgTaskPathAdapter(getActivity(), paths, R.layout.item_patrol_mg_task_path);
                        recyclerView.setAdapter(adapter);
                        ImageView close = v.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Reports the start and reloads the list; only a Patrol-type task that is not custom also has
     * its id passed to presenter.showIndex.
     */
    @Override
    public void showPatrolTask(PatrolTask task) {
        showError(getString(R.string.task_started));
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(false);
        if (task.getType() == PatrolMgTypeEm.Patrol.value && !task.isCustomTask())
            presenter.showIndex(task.getId());
    }
}
