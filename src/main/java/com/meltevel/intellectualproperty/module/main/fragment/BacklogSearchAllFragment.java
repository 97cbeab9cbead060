/*
 * A search-result list for the backlog that acts as the view side of BacklogSearchPresenterImpl.
 * The presenter is built with this fragment and reports back through the BacklogSearchView
 * callbacks. onCreateView binds the layout, registers with EventBus, creates the presenter and
 * loads results for the current keyword. setKeyword stores a new keyword and reloads. Results
 * arrive in showSearchItems. Taps on child views of a row are dispatched by item type to handlers
 * that place a call, route with ARouter or open dialogs, and each dialog passes the user's choice
 * to the presenter. Most success callbacks show a toast and reload quietly. Listed EventBus
 * refresh events reload as well.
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
import com.meltevel.intellectualproperty.bean.backlog.BacklogSearchItem;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.module.main.activity.BacklogSearchActivity;
import com.meltevel.intellectualproperty.module.main.adapter.BacklogSearchAdapter;
import com.meltevel.intellectualproperty.module.main.presenter.BacklogSearchPresenterImpl;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.task.PatrolMgTaskPathAdapter;
import com.meltevel.intellectualproperty.patrol.view.BacklogSearchView;
import com.meltevel.intellectualproperty.patrol.view.PatrolTaskView;
import com.meltevel.widget.progress.DotProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BacklogSearchAllFragment extends Fragment implements BacklogSearchView {

    @BindView(R.id.srlMain)
    SmartRefreshLayout srlMain;
    @BindView(R.id.rvMain)
    RecyclerView rvMain;
    @BindView(R.id.progressMain)
    DotProgressBar progressMain;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Kept across view recreation so the layout is inflated only once. Binding, registration and
     * list setup still run again on every onCreateView.
     */
    private View rootView;
    private BacklogSearchAdapter adapter;
    /**
     * Null until setKeyword runs; the first load passes whatever value is current to the
     * presenter.
     */
    private String keyword;
    /**
     * Created in initComponents. Every user action goes through it, and its results come back
     * through the view callbacks below.
     */
    private PatrolTaskView presenter;

    /**
     * The host must be an AppCompatActivity, because DialogFactory and TipDialogs receive it.
     */
    private AppCompatActivity getAppActivity() {
        return ((AppCompatActivity) getActivity());
    }

    /**
     * Request code for the member picker started from the change-task-head button, matched in
     * onActivityResult.
     */
    private static final int ACTIVITY_RESULT_CONTENT = 100;

    /**
     * Registration and presenter creation come before initList, because initList ends with
     * requestList, which needs the presenter.
     */
    private void initComponents() {
        EventBus.getDefault().register(this);
        presenter=new BacklogSearchPresenterImpl(this);
        initList();
    }

    private void initList() {
        StatusBarHelper.initRefreshLayout(getActivity(), srlMain);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no animator, replacing the whole list through setNewData does not animate rows.
        rvMain.setItemAnimator(null);
        adapter = new BacklogSearchAdapter(new ArrayList<>());
        // Attaches the adapter to the list so child clicks and item lookups work against rvMain.
        adapter.bindToRecyclerView(rvMain);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter l, View v, int p) {
                BacklogSearchItem item = (BacklogSearchItem) l.getItem(p);

                // Dispatch by the item type of the search result
                switch (item.getItemType()) {
                    // Each number decides which payload getter is read for the row. A type not
                    // listed here ignores the click.
                    case 6:
                        onMemberApplyClick(item.getMemberApply(), v, p);
                        break;
                    case 5:
                        onArticleClick(item.getArticle(), v, p);
                        break;
                    case 4:
                        onJobClick(item.getJob(), v, p);
                        break;
                    case 8:
                        onVisitorClick(item.getVisitorReservation(), v, p);
                        break;
                    case 7:
                        onTaskClick(item.getPatrolTask(), v, p);
                        break;
                    case 2:
                        onBacklogTypeClick(item.getBacklogType(), v, p);
                        break;
                }
            }
        });

        requestList(true);
    }

    /**
     * The flag is passed through to the presenter. The first load passes true, and reloads after
     * actions or events pass false.
     */
    private void requestList(boolean showError) {
        presenter.showSearchResult(keyword, showError);
    }

    private void onMemberApplyClick(MemberApplyBean item, View v, int position) {
        switch (v.getId()) {
            case R.id.btnCall:
                startActivity(CallIntents.getCallIntent(item.getMobile()));
                break;
            case R.id.btnAccept:
                // Accept and refuse both go through checkMember, which first asks for remark text.
                checkMember(true, item.getId(), item.getPunitId());
                break;
            case R.id.btnRefuse:
                checkMember(false, item.getId(), item.getPunitId());
                break;
            case R.id.llContainer:
                // editEnabled is true only when the application status is 0. The application's id,
                // punitId and burId identify it on the check screen.
                ARouter.getInstance().build("/Common/MemberCheck")
                        .withString("punitId", item.getPunitId())
                        .withInt("id", item.getId())
                        .withInt("burId", (int) item.getBurId())
                        .withBoolean("editEnabled", item.getStatus() == 0)
                        .navigation();
                break;
        }
    }

    private void onArticleClick(Article item, View v, int p) {
        switch (v.getId()) {
            case R.id.btnCall:
                startActivity(CallIntents.getCallIntent(item.getMobile()));
                break;
            case R.id.llContainer:
                // The article route takes the numeric id as a string.
                ARouter.getInstance().build("/Article/Detail")
                        .withString("id", String.valueOf(item.getId()))
                        .navigation();
                break;
        }
    }

    private void onJobClick(JobBean item, View v, int p) {
        switch (v.getId()) {
            case R.id.btnCall:
                startActivity(CallIntents.getCallIntent(item.getSubmitMobile()));
                break;
            case R.id.llContainer:
                ARouter.getInstance().build("/Job/Detail")
                        .withString("Id", item.getId())
                        .navigation();
                break;
        }
    }

    private void onVisitorClick(VisitorReservation item, View v, int p) {
        switch (v.getId()) {
            case R.id.btnCall:
                // An empty mobile number makes the call button do nothing.
                if (StringUtils.isEmpty(item.getMobile())) {
                    return;
                }
                startActivity(CallIntents.getCallIntent(item.getMobile()));
                break;
            case R.id.btnAccept:
                // The whole reservation travels as a Serializable extra under "data".
                ARouter.getInstance().build("/Visitor/CheckReservation")
                        .withSerializable("data", item)
                        .navigation();
                break;
            case R.id.btnRefuse:
                // Refusing asks for text first, then sends the reservation's punitId as a string,
                // its id and the entered text to presenter.showStatus.
                DialogFactory.showInputDialog(getAppActivity(),
                        "", true, "",
                        new TextPickCallback() {
                            @Override
                            public void onTextPicked(String input) {
                                presenter.showStatus(item.getPunitId() + "", item.getId(), input);
                            }
                        });
                break;
            case R.id.btnSelectImage:
                // Without a face image URL nothing opens. Otherwise the preview gets a one-item
                // list starting at position 0.
                String url = item.getFaceImg();
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                ArrayList<String> urls = new ArrayList<>();
                urls.add(url);
                ARouter.getInstance().build("/Common/PhotoPreview")
                        .withStringArrayList("url", urls)
                        .withInt("position", 0)
                        .navigation();
                break;
        }
    }

    private void onTaskClick(PatrolTask task, View v, int p) {
        switch (v.getId()) {
            case R.id.btnTaskDelete:
                confirmDelete(task);
                break;
            case R.id.btnTaskClose:
                confirmClose(task);
                break;
            case R.id.btnTaskOperation:
                // State 1 asks the presenter for task detail. State 2 asks for text and calls
                // showTask with false. showRecordDetail below repeats that call with true after
                // confirmation. Any other state does nothing.
                if (task.getState() == 1) {
                    presenter.showTaskDetail(task);
                } else if (task.getState() == 2) {
                    DialogFactory.showInputDialog(getAppActivity(),
                            "", false, "",
                            new TextPickCallback() {
                                @Override
                                public void onTextPicked(String input) {
                                    presenter.showTask(task, false, input);
                                }
                            });
                }
                break;
            case R.id.btnModifyTaskHead:
                // Built but not navigated through ARouter, because the picker's answer must come
                // back through onActivityResult.
                Postcard postcard = ARouter.getInstance().build(
                        "/Common/PropertyMember")
                        .withInt("type", 1)
                        .withInt("pmuid", task.getHeadUid())
                        .withString("", task.getHeadName())
                        .withSerializable("serValue", task)
                        .withString("title", "")
                        .withBoolean("tipMemberVisible", true)
                        .withString("tipMemberLabel", "");
                // Resolve the route so the destination can be started for a result
                LogisticsCenter.completion(postcard);
                // The intent copies the postcard's extras, including the task under "serValue", so
                // the picker can return it with its result.
                Intent intent = new Intent(getActivity(),
                        postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent, ACTIVITY_RESULT_CONTENT);
                break;
            case R.id.llContainer:
                // isAdmin is sent as 1 when the task grants all authority or admin rights, and as
                // 0 otherwise.
                ARouter.getInstance().build("/Patrol/TaskDetail")
                        .withInt("id", task.getId())
                        .withInt("type", task.getType())
                        .withInt(
                                "isAdmin",
                                task.isAllAuth() || task.isAdmin() ? 1 : 0)
                        .navigation();
                break;
        }
    }

    // 确认 删除
    private void confirmDelete(final PatrolTask task) {
        // OK passes the task id to presenter.showCount; cancel does nothing more than return
        // false.
        ConfirmDialog dialog = DialogFactory.showConfirmDialog(getAppActivity(),
                task.getPlanName(), getString(R.string.delete_task_confirm),
                getString(R.string.ok), getString(R.string.cancel));
        dialog.setOnOkClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dlg, View v) {
                presenter.showCount(task.getId());
                return false;
            }
        });
        dialog.setOnCancelClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dlg, View v) {
                return false;
            }
        });
    }

    private void confirmClose(final PatrolTask task) {
        // OK passes the task id to presenter.showTotal; cancel only returns false.
        ConfirmDialog dialog = DialogFactory.showConfirmDialog(getAppActivity(),
                task.getPlanName(), getString(R.string.close_task_confirm),
                getString(R.string.ok), getString(R.string.cancel));
        dialog.setOnOkClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dlg, View v) {
                presenter.showTotal(task.getId());
                return false;
            }
        });
        dialog.setOnCancelClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dlg, View v) {
                return false;
            }
        });
    }

    /**
     * isPass tells accept from refuse. The remark typed in the dialog goes to
     * presenter.showPatrolResult with the application id and punitId.
     */
    private void checkMember(final boolean isPass, final int id,
                             final String punitId) {
        DialogFactory.showInputDialog(getAppActivity(),
                "",
                false, "", new TextPickCallback() {
                    @Override
                    public void onTextPicked(String input) {
                        presenter.showPatrolResult(isPass, id, punitId, input);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the member picker is handled. The data must carry "value" and
        // "serValue", or the casts and calls below fail.
        if (resultCode == Activity.RESULT_OK
                && requestCode == ACTIVITY_RESULT_CONTENT) {
            PropertyMember member = (PropertyMember) data.getSerializableExtra("value");
            PatrolTask task = (PatrolTask) data
                    .getSerializableExtra("serValue");
            // pmuid is a string parsed to int, so a non-numeric value throws
            // NumberFormatException.
            presenter.showPair(task.getId(), Integer.parseInt(member.getPmuid()));
        }
    }

    private void onBacklogTypeClick(BacklogType item, View v, int p) {
        switch (v.getId()) {
            case R.id.llContainer:
                ((BacklogSearchActivity) getActivity()).onBacklogTypeSelected(item);
                break;
        }
    }

    /**
     * Returns an empty bundle; this fragment reads no arguments.
     */
    public static Bundle createArgs() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated on the first call only; later calls reuse the same root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.backlog_fragment_search_all, container, false);
        }
        // Rebinds on every call, because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, rootView);

        // Runs on every view creation, which gives a new presenter and adapter and triggers a
        // fresh request.
        initComponents();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initComponents. greenrobot EventBus throws if a subscriber
        // registers again while still registered.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(BaseEvent event) {
        // These four events reload the list quietly; all other events are ignored.
        switch (event.getEvent()) {
            case MEMBER_REG_APPLY_REFRESH:
            case JOB_STATE:
            case ARTICLE_STATE:
            case VISITOR_RESERVATION_LIST_REFRESH:
                requestList(false);
                break;
        }
    }

    @Override
    public void showError(String e) {
        // Shows a toast. Many callbacks reuse it for success messages too.
        ToastHelper.showToast(getActivity(), e);
    }

    @Override
    public void finishView() {
        // Confirms success, then reloads so the changed row reflects its new state.
        showError(getString(R.string.operation_success));
        requestList(false);
    }

    @Override
    public void resetView() {
        showError(getString(R.string.operation_success));
        requestList(false);
    }

    @Override
    public void showSearchKey(String e) {
        // The list is hidden and the progress stopped. Only refreshView makes the list visible
        // again.
        showError(e);
        srlMain.setVisibility(View.INVISIBLE);
        progressMain.hideProgress();
    }

    @Override
    public void showTitle(String s) {
        showError(s);
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    /**
     * The posted MEMBER_REG_APPLY_REFRESH also reaches onRefreshEvent here and reloads the list.
     * When b is true the check-result screen opens with the person id and punitId.
     */
    @Override
    public void showFilter(boolean b, Integer integer, String s, String s1) {
        showError(s1);
        EventBus.getDefault().post(new BaseEvent(Event.MEMBER_REG_APPLY_REFRESH));
        if (b) {// 通过 要 跳转 到 检查成员
            ARouter.getInstance().build("/HouseHr/CheckMemberResult").
                    withInt("peopleId", integer).
                    withString("punitId", s).
                    navigation();
        }
    }

    @Override
    public void showToast(String t) {
        // Despite its name, this shows a wait dialog with the message; hideProgress dismisses it.
        showToastMessage(t);
    }

    @Override
    public void showLoading() {
        // refreshView reverses both steps, showing the list and hiding the dots.
        srlMain.setVisibility(View.INVISIBLE);
        progressMain.showProgress();
    }

    @Override
    public void hideProgress() {
        dismissDialog();
    }

    @Override
    public void refreshView() {
        progressMain.hideProgress();
        srlMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNameHint(String e) {
        showError(e);
    }

    @Override
    public void showRecordDetail(PatrolTask task, String title, final String input) {
        // Confirming repeats presenter.showTask with true and the text entered earlier.
        ConfirmDialog dialog = DialogFactory.showConfirmDialog(getAppActivity(),
                task.getPlanName(), title,
                getString(R.string.ok), getString(R.string.cancel));
        dialog.setOnOkClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dlg, View v) {
                presenter.showTask(task, true, input);
                return false;
            }
        });
        dialog.setOnCancelClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dlg, View v) {
                return false;
            }
        });
    }

    @Override
    public void showRecordTask(PatrolTask task) {
        showError(getString(R.string.task_finished));
        requestList(false);
    }

    @Override
    public void showPatrolTask(PatrolTask e) {
        showError(getString(R.string.task_started));
        requestList(false);
        // A patrol-type task that is not a custom task also asks the presenter for showIndex with
        // its id.
        if (e.getType() == PatrolMgTypeEm.Patrol.value && !e.isCustomTask()) {
            presenter.showIndex(e.getId());

        }
    }

    @Override
    public void showRecordPaths(List<PatrolMgRecordPath> e) {
        // The dialog lists the record paths, and its close icon dismisses it.
        AudioRecordDialog.create(getAppActivity(), R.layout.layout_patrol_mg_plan_path, new AudioRecordDialog.BindCallback() {
            @Override
            public void onBind(AudioRecordDialog dialog, View v) {
                RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(llm);
                PatrolMgTaskPathAdapter adapter = new PatrolMgTaskPathAdapter(getActivity(), e, R.layout.item_patrol_mg_task_path);
                recyclerView.setAdapter(adapter);

                ImageView close = (ImageView) v.findViewById(R.id.close);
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
    public void showToggle(boolean b, String s) {
        showError(s);
    }

    private void dismissDialog() {
        TipDialogs.dismissWaitDialog();
    }

    private void showToastMessage(final String message) {
        TipDialogs.showWaitDialogWithMessage(getAppActivity(), message);
    }

    @Override
    public void showEmpty() {
        showError(getString(R.string.operation_success));
        requestList(false);
    }

    @Override
    public void showDate(String s) {
        showError(s);
        requestList(false);
    }

    /**
     * The presenter is created in onCreateView, so this must only be called once the view exists.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        requestList(false);
    }

    // 显示 搜素 列表
    @Override
    public void showSearchItems(List<BacklogSearchItem> e) {
        // A null result becomes an empty list, so the adapter clears instead of keeping old rows.
        if (e == null) {
            e = new ArrayList<>();
        }
        adapter.setNewData(e);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The fragment's own lifecycle is returned, not its view lifecycle.
        return this;
    }


}
